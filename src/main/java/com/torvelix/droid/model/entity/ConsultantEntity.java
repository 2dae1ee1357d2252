package com.torvelix.droid.model.entity;

/**
 * 咨询师列表项
 */
public class ConsultantEntity {
    private String id;
    private String nickName;
    private String avatar;
    private String intro;
    private String price;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }
}
