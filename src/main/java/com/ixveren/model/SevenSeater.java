/*
 * Gson model for seven-seater charges, holding the drop_charge and return_charge JSON values as
 * strings, with the same shape as FourSeater. A missing key leaves its field null.
 */
package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

public class SevenSeater {
    public String getDropCharge() {
        return dropCharge;
    }

    public void setDropCharge(String dropCharge) {
        this.dropCharge = dropCharge;
    }

    public String getReturnCharge() {
        return returnCharge;
    }

    public void setReturnCharge(String returnCharge) {
        this.returnCharge = returnCharge;
    }

    @SerializedName("drop_charge")

    private String dropCharge;
    @SerializedName("return_charge")
    private String returnCharge;


}
