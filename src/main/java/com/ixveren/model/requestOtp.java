package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OTP request's reply: "success" once the OTP is sent to the phone.
 */
public class requestOtp {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
