/*
 * Signs a user in with phone number and password, then registers this device for push messages,
 * and opens MainActivity and records the login in shared preferences only after both calls
 * succeed. The two network calls are chained: registerDevice is sent from inside the login
 * callback, using the token the login returned. Most failed steps end in the same "Sign In
 * Failed!" toast. The screen also opens the sign-up and forgot-password screens.
 */
package com.ixveren;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixveren.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built in onCreate, so the click handlers rely on onCreate having run.
     */
    private API api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(null);
        getWindow().setBackgroundDrawableResource(R.mipmap.ic_background);
        // Lenient parsing lets Gson accept slightly malformed JSON from the server.
        Gson gson = new GsonBuilder().setLenient().create();
        api = new Retrofit.Builder().baseUrl(API.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(API.class);
    }

    /**
     * OnClick, onClick and onclick differ only in letter case: this one opens forgot_password,
     * onClick opens SignUp, and onclick starts the sign-in.
     */
    public void OnClick(View view) {
        Intent intent = new Intent(this, forgot_password.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SignUp.class);
        startActivity(intent);
    }


    public void onclick(View v2) {
        EditText et_contact = findViewById(R.id.pno);
        EditText et_password = findViewById(R.id.password);

        String contactNumber = et_contact.getText().toString();
        String password = et_password.getText().toString();

        // Exactly one blank field gets a specific alert, both filled starts the login, and both
        // blank falls through to the final else with "All fields are mandatory".
        if (TextUtils.isEmpty(contactNumber) && !TextUtils.isEmpty(password)) {
            //show alert dialog
            Utility.showAlert(LoginActivity.this, "Alert","Contact Number cannot be blank").show();
        } else if (!TextUtils.isEmpty(contactNumber) && TextUtils.isEmpty(password)) {
            //show alert dialog
            Utility.showAlert(LoginActivity.this, "Alert","Password cannot be blank").show();
        } else if (!TextUtils.isEmpty(contactNumber) && !TextUtils.isEmpty(password)) {
            api.loginResponse( contactNumber, password).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // A non-2xx status skips the body and fails the sign-in.
                    if (response.isSuccessful()) {
                        LoginResponse loginResponseReference = response.body();
                        // The comparison ignores case, so "SUCCESS" also passes; any other status
                        // fails the sign-in.
                        if (loginResponseReference.getStatus().equalsIgnoreCase("success")) {

                            final String auth_token = loginResponseReference.getToken();
                            //Get the Android Device ID
                            String android_id = Settings.Secure.getString(LoginActivity.this.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            //Get the registration token from Shared Preference, else from the push service
                            String registration_token = SharedPreferenceHelper
                                    .getSharedPreferenceString(LoginActivity.this, "registration_token", FirebaseInstanceId.getInstance().getToken());
                            //Check that the registration token, auth token and device id are not empty
                            if (!TextUtils.isEmpty(registration_token) && !auth_token.isEmpty() && !android_id.isEmpty()) {
                                // Registers the device with the login token, ANDROID_ID and push
                                // token, with os_type fixed to "android"; the login only counts as
                                // complete once this call returns success.
                                api.registerDevice(auth_token, android_id, registration_token, "android").enqueue(new Callback<LoginResponse>() {
                                    @Override
                                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                        // If registration returns a non-2xx status or a status
                                        // other than success, no message is shown and this screen
                                        // stays open.
                                        if (response.isSuccessful()) {
                                            LoginResponse loginResponseReference = response.body();
                                            Log.d("TAGGGGG", "onResponse: " + loginResponseReference.getStatus());
                                            if (loginResponseReference.getStatus().equalsIgnoreCase("success")) {
                                                Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Success!", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                startActivity(intent);

                                                // finish and finishAffinity remove this screen and
                                                // any below it in the task, so Back from
                                                // MainActivity does not return here; the callback
                                                // keeps running, so the preference writes below
                                                // still happen.
                                                finish();

                                                finishAffinity();
                                                // login_token is later sent as auth_token by
                                                // MainActivity, and is_user_login marks the session
                                                // until logout resets both.
                                                SharedPreferenceHelper.setSharedPreferenceString(LoginActivity.this, "login_token", auth_token);
                                                SharedPreferenceHelper.setSharedPreferenceBoolean(LoginActivity.this, "is_user_login", true);
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                                        Log.d("TAGGG", "onFailureRegister: " + t.getMessage());
                                        Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Failed!", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                // Reached when the push token, login token or device id is empty,
                                // so no registration call is made.
                                Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Failed!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Failed!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Failed!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Network errors and responses Gson cannot parse land here.
                    Log.d("TAGGG", "onFailureLogin: " + t.getMessage());
                    Toast.makeText(LoginActivity.this.getApplicationContext(), "Sign In Failed!", Toast.LENGTH_LONG).show();
                }
            });


        } else{
            Utility.showAlert(LoginActivity.this, "Alert","All fields are mandatory").show();
        }
    }

}
