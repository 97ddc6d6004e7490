package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one place of the fare table: its name, its distance and its charges per seater.
 */
public class Place {
    @SerializedName("place")
    private String place;

    @SerializedName("distance")
    private String distance;

    @SerializedName("charges")
    private Charges charges;

    public String getPlace() {
        return place;
    }

    public String getDistance() {
        return distance;
    }

    public Charges getCharges() {
        return charges;
    }
}
