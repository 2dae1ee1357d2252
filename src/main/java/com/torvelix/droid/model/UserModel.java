package com.torvelix.droid.model;

import com.torvelix.droid.util.helper.CacheStore;

import java.io.Serializable;

/**
 * 功能：用户资料缓存
 */
public class UserModel implements Serializable, Cloneable {
    private String uid;
    private String username;
    private String nickname;
    private String avatar;
    private String phone;
    private String wxId;
    private String qqId;
    private String wxName;
    private String qqName;
    private String isCounsel;
    private String search;
    private String locaAdd;
    private int num;

    public static final String TAG = "account_user";

    private static UserModel instance;

    public static UserModel getInstance() {
        if (instance == null) {
            synchronized (UserModel.class) {
                Object model = CacheStore.get(TAG);
                if (null == model) {
                    model = new UserModel();
                    CacheStore.put(TAG, model);
                }
                instance = (UserModel) model;
            }
        }
        return instance;
    }

    public void writeToCache() {
        CacheStore.put(TAG, this);
    }

    public void clearCache() {
        clearData();
        CacheStore.put(TAG, this);
    }

    // 只清用户资料；搜索词、所选城市与 num 不随登录变化
    private void clearData() {
        this.uid = "";
        this.username = "";
        this.nickname = "";
        this.avatar = "";
        this.phone = "";
        this.wxId = "";
        this.qqId = "";
        this.wxName = "";
        this.qqName = "";
        this.isCounsel = "";
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getWxId() {
        return wxId;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWxName() {
        return wxName;
    }

    public String getQqName() {
        return qqName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public void setIsCounsel(String isCounsel) {
        this.isCounsel = isCounsel;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getLocaAdd() {
        return locaAdd;
    }

    public void setLocaAdd(String locaAdd) {
        this.locaAdd = locaAdd;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
