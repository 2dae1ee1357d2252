package com.torvelix.droid.model.entity;

/**
 * 我的预约
 */
public class MyMakeEntity {
    private String id;
    private String uid;
    private String nickName;
    private String avatar;
    private String price;
    private String time;
    private String createTime;
    private int status;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
