/*
 * Holds three string fields that Gson fills from JSON, with plain getters and setters that do no
 * checks. versionNumber comes from the key version_number; QQ and business have no annotation, so
 * Gson's field naming decides their keys.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class AboutEntity {
    private String QQ;
    private String business;
    @SerializedName("version_number")
    private String versionNumber;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
