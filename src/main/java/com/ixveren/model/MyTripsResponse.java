/*
 * Top-level Gson model of the trips reply: a status string, plus the data array parsed into a list
 * of MyTrips that can feed MyTripsAdapter. If data is absent, the list is null.
 */
package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTripsResponse {
    public String getStatus() {
        return status;
    }

    public void setStatus(String s) {
        this.status = s;
    }

    @SerializedName("status")
    private String status;

    public ArrayList<MyTrips> getMyTripsArrayList() {
        return myTripsArrayList;
    }

    public void setMyTripsArrayList(ArrayList<MyTrips> myTripsArrayList) {
        this.myTripsArrayList = myTripsArrayList;
    }

    @SerializedName("data")
    private ArrayList<MyTrips> myTripsArrayList;
}
