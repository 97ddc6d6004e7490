/*
 * Gson model for one trip booking, as found in the data array of MyTripsResponse, with every field
 * kept as a String under its snake_case JSON key. MyTripsAdapter reads the route, fare, booking
 * time, driver and vehicle fields for display. The accepted seater and trip confirmation time are
 * stored and exposed here but are not shown by that adapter. Being Serializable, a trip can be put
 * whole into an Intent or Bundle.
 */
package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyTrips implements Serializable {

    @SerializedName("driver_name")

    private String driver_name;


    @SerializedName("driver_vehicle_rno")

    private String driver_vehicle_rno;

    @SerializedName("requested_seater")

    private String requested_seater;

    @SerializedName("accepted_seater")

    private String accepted_seater;

    @SerializedName("where_from")

    private String where_from;

    @SerializedName("where_to")

    private String where_to;

    @SerializedName("fare")

    private String fare;

    @SerializedName("booking_time")

    private String booking_time;

    @SerializedName("driver_phone")

    private String driver_phone;
    @SerializedName("driver_vehicle_name")

    private String driver_vehicle_name;



    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_vehicle_rno() {
        return driver_vehicle_rno;
    }

    public void setDriver_vehicle_rno(String driver_vehicle_rno) {
        this.driver_vehicle_rno = driver_vehicle_rno;
    }

    /**
     * Requested seater is distinct from accepted_seater below, and only the requested value is
     * shown by MyTripsAdapter.
     */
    public String getRequested_seater() {
        return requested_seater;
    }

    public void setRequested_seater(String requested_seater) {
        this.requested_seater = requested_seater;
    }

    public String getAccepted_seater() {
        return accepted_seater;
    }

    public void setAccepted_seater(String accepted_seater) {
        this.accepted_seater = accepted_seater;
    }
    /**
     * Gson can build instances through this no-argument constructor and then fill the fields by
     * reflection. Any field missing from the JSON stays null.
     */
    public MyTrips(){}

    public String getWhere_from() {
        return where_from;
    }

    public void setWhere_from(String where_from) {
        this.where_from = where_from;
    }

    public String getWhere_to() {
        return where_to;
    }

    public void setWhere_to(String where_to) {
        this.where_to = where_to;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getDriver_vehicle_name() {
        return driver_vehicle_name;
    }

    public void setDriver_vehicle_name(String driver_vehicle_name) {
        this.driver_vehicle_name = driver_vehicle_name;
    }

    public String getTrip_confirmation_time() {
        return trip_confirmation_time;
    }

    public void setTrip_confirmation_time(String trip_confirmation_time) {
        this.trip_confirmation_time = trip_confirmation_time;
    }

    /**
     * Declared after its accessors, unlike the other fields. It maps the trip_confirmation_time
     * key and keeps the value as an unparsed string.
     */
    @SerializedName("trip_confirmation_time")

    private String trip_confirmation_time;
}
