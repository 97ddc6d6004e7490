/*
 * Gson model for the fares of the two seater kinds, read from the JSON keys four_seater and
 * seven_seater into FourSeater and SevenSeater objects.
 */
package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("four_seater")
    private FourSeater fourSeater;

    public FourSeater getFourSeater() {
        return fourSeater;
    }

    public void setFourSeater(FourSeater fourSeater) {
        this.fourSeater = fourSeater;
    }

    public SevenSeater getSevenSeater() {
        return sevenSeater;
    }

    public void setSevenSeater(SevenSeater sevenSeater) {
        this.sevenSeater = sevenSeater;
    }

    @SerializedName("seven_seater")
    private SevenSeater sevenSeater;
}
