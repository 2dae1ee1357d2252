package com.torvelix.droid.model.entity;

/**
 * 咨询协议
 */
public class CounselAgreEntity {
    private String url;
    private int hasTime;

    public String getUrl() {
        return url;
    }

    public int getHasTime() {
        return hasTime;
    }
}
