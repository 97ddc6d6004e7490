package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the fare table: every place that can be booked.
 */
public class Fare {
    @SerializedName("place")
    private ArrayList<Place> place;

    public ArrayList<Place> getPlace() {
        return place;
    }
}
