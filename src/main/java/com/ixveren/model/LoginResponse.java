package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sign-in, sign-up and device replies: a status and, on success, the auth token.
 */
public class LoginResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("token")
    private String token;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
