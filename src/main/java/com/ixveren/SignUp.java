/*
 * Signs up a new user in two steps on one screen. First, requestOtp sends the contact number so
 * the backend can send an OTP; then register sends the name, number, password and that OTP. Both
 * handlers read the form's EditTexts through text, stop at the first blank field with an alert
 * from isBlank, and call the Retrofit API built in onCreate, which must run before either handler.
 * A successful sign-up closes the screen, while failures only show a toast.
 */
package com.ixveren;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveren.model.LoginResponse;
import com.ixveren.model.requestOtp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignUp extends AppCompatActivity {

    /**
     * Built once in onCreate and shared by both requests.
     */
    private API api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setTitle(null);
        Gson gson = new GsonBuilder().setLenient().create();
        api = new Retrofit.Builder().baseUrl(API.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(API.class);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Returns true and shows an alert naming the field when the value is empty, and the caller
     * then stops. Only a null or zero-length string counts as blank, so a value of spaces passes.
     */
    private boolean isBlank(String value, String field) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        Utility.showAlert(SignUp.this, "Alert", field + " cannot be blank").show();
        return true;
    }

    public void requestOtp(View v) {
        String contactNumber = text(R.id.pno);
        if (isBlank(contactNumber, "Contact Number")) {
            return;
        }
        // Retrofit on Android delivers this callback on the main thread, so the toasts can be
        // shown directly.
        api.requestOtp(contactNumber).enqueue(new Callback<requestOtp>() {
            @Override
            public void onResponse(Call<requestOtp> call, Response<requestOtp> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(getApplicationContext(), "OTP Sent!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "OTP Request Failed!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<requestOtp> call, Throwable t) {
                Log.d("TAGGG", "onFailureOtp: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "OTP Request Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void register(View v) {
        String name = text(R.id.name);
        String contactNumber = text(R.id.pno);
        String password = text(R.id.password);
        String otp = text(R.id.otp);
        // The || chain stops at the first blank field, so only one alert shows; with all four
        // fields empty, the alert names Name.
        if (isBlank(name, "Name") || isBlank(contactNumber, "Contact Number")
                || isBlank(password, "Password") || isBlank(otp, "OTP")) {
            return;
        }
        api.register(contactNumber, password, name, otp).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(getApplicationContext(), "Sign Up Success! Please Sign In", Toast.LENGTH_LONG).show();
                    // finish() closes this screen, returning to the sign-in screen that opened it,
                    // where the user can now sign in.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Sign Up Failed!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("TAGGG", "onFailureRegister: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Sign Up Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
