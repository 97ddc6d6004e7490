/*
 * Shows the signed-in user's trips. On creation it builds a Retrofit client over a lenient Gson
 * and asks the backend for trips, passing the stored login token and the filter "all". It fills
 * the list once a reply with status "success" arrives; any other reply, or a failed call, leaves
 * the list empty and shows a long toast.
 */
package com.ixveren;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveren.adapter.MyTripsAdapter;
import com.ixveren.model.MyTripsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyTripsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips);
        setTitle("My Trips");
        // Final so that the callback below can set the list's adapter once the reply arrives.
        final ListView tripsList = findViewById(R.id.trips_list);

        Gson gson = new GsonBuilder().setLenient().create();
        API api = new Retrofit.Builder().baseUrl(API.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(API.class);

        // This is null when no sign-in has stored a token, and it is passed to the call unchanged.
        String auth_token = SharedPreferenceHelper.getSharedPreferenceString(this, "login_token", null);
        api.mytrips(auth_token, "all").enqueue(new Callback<MyTripsResponse>() {
            @Override
            public void onResponse(Call<MyTripsResponse> call, Response<MyTripsResponse> response) {
                // The status is compared ignoring case, so "Success" also counts, while an HTTP
                // error status goes to the else branch.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    tripsList.setAdapter(new MyTripsAdapter(MyTripsActivity.this, R.layout.layout_trip_item,
                            response.body().getMyTripsArrayList()));
                } else {
                    Toast.makeText(getApplicationContext(), "Could not load your trips", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MyTripsResponse> call, Throwable t) {
                Log.d("TAGGGGG", "onFailureTrips: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Could not load your trips", Toast.LENGTH_LONG).show();
            }
        });
    }
}
