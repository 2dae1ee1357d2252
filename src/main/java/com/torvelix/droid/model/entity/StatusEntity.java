/*
 * Holds the JSON key is_success as a String, not a boolean, so callers must compare its text
 * themselves.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class StatusEntity {
    @SerializedName("is_success")
    private String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
