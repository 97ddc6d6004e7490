/*
 * Stores each refreshed push registration token under "registration_token" in shared preferences,
 * where LoginActivity reads it when registering the device after sign-in.
 */
package com.ixveren;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseTokenService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseTokenService";
    private API api;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("TAGGGGG", "Refreshed token: " + refreshedToken);
        SharedPreferenceHelper.setSharedPreferenceString(FirebaseTokenService.this, "registration_token", refreshedToken);
    }
}
