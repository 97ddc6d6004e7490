/*
 * Declares the Retrofit endpoints for the ride-booking backend, which LoginActivity and
 * MainActivity turn into clients over BASE_URL with a lenient Gson converter. Account calls (OTP,
 * sign-up, login) return a LoginResponse whose token is then sent as auth_token for device
 * registration, ride requests and trip lists.
 */
package com.ixveren;

import com.ixveren.model.Fare;
import com.ixveren.model.LoginResponse;
import com.ixveren.model.MyTripsResponse;
import com.ixveren.model.requestOtp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface API {

    /**
     * Read once when the interface is initialised, and setting the api.base_url system property
     * overrides the default. Retrofit requires a base URL ending in '/', and each relative path
     * below is resolved against it.
     */
    String BASE_URL = System.getProperty("api.base_url", "http://203.0.113.10/");

    @FormUrlEncoded
    @POST("api/registerDevice/")
    Call<LoginResponse> registerDevice(@Field("auth_token") String auth_token,
                                       @Field("device_id") String device_id,
                                       @Field("registration_id") String registration_id,
                                       @Field("os_type") String os_type);

    @FormUrlEncoded
    @POST("api/requestOtp/")
    Call<requestOtp> requestOtp(@Field("user_phone") String user_phone);

    @FormUrlEncoded
    @POST("api/register/")
    Call<LoginResponse> register(@Field("user_phone") String user_phone,
                                 @Field("user_pass") String user_pass,
                                 @Field("user_name") String user_name,
                                 @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/login/")
    Call<LoginResponse> loginResponse(@Field ("user_phone") String user_phone,
                                      @Field ("user_pass") String user_pass);

    /**
     * Returns the raw ResponseBody because the caller only checks whether the HTTP status was
     * successful; seater_type is 4 or 7 as sent by MainActivity.
     */
    @FormUrlEncoded
    @POST("api/requestRide/")
    Call<ResponseBody> requestRide(@Field("seater_type") int seater_type,
                                   @Field("where_from") String where_from,
                                   @Field("where_to") String where_to,
                                   @Field("booking_time") String booking_time,
                                   @Field("fare") String fare,
                                   @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("api/trips/")
    Call<MyTripsResponse> mytrips(@Field("auth_token") String auth_token,
                                  @Field("type") String type);

    @GET("api/transpoData/")
    Call<Fare> getFare();
}
