/*
 * Keeps the JSON key c_total as a String in cTotal, so any numeric parsing is left to callers.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class ZodicEntity {
    @SerializedName("c_total")
    private String cTotal;

    public String getcTotal() {
        return cTotal;
    }

    public void setcTotal(String cTotal) {
        this.cTotal = cTotal;
    }
}
