package com.ixveren.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a place's charges, grouped by seater class.
 */
public class Charges {
    @SerializedName("category")
    private Category category;

    public Category getCategory() {
        return category;
    }
}
