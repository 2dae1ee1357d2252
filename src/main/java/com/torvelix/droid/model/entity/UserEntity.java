/*
 * Read-only user profile as the server sends it: ids and login token, names, avatar, phone, sex,
 * birth, signature, linked WeChat and QQ accounts, a counsellor flag, earnings and a url. No field
 * has a setter. birth is the only numeric field besides isCounsellor and is held as a long.
 * earnings stays text, so no number format is imposed here.
 */
package com.torvelix.droid.model.entity;

/**
 * 用户信息
 */
public class UserEntity {
    private String id;
    private String tokenId;
    private String username;
    private String nickName;
    private String avatar;
    private String phone;
    private String sex;
    /**
     * Held as a long with no unit given here; callers decide how to turn it into a date.
     */
    private long birth;
    private String sign;
    private String wxId;
    private String qqId;
    private String wxName;
    private String qqName;
    private int isCounsellor;
    private String earnings;
    private String url;

    public String getId() {
        return id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public String getSign() {
        return sign;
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

    public int getIsCounsellor() {
        return isCounsellor;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getUrl() {
        return url;
    }
}
