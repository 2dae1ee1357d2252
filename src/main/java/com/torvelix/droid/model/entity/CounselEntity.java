/*
 * Carries one string, counselId, which Gson maps from the JSON key counsel_id; neither accessor
 * validates it.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class CounselEntity {
    @SerializedName("counsel_id")
    private String counselId;

    public String getCounselId() {
        return counselId;
    }

    public void setCounselId(String counselId) {
        this.counselId = counselId;
    }
}
