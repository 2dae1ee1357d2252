package com.torvelix.droid.model.entity;

import java.io.Serializable;

/**
 * 文章详情
 */
public class DetailEntity implements Serializable {
    private String title;
    private String author;
    private String avatar;
    private String content;
    private String url;
    private int isCollect;
    private int isMe;
    private String isFree;
    private String isNew;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsMe() {
        return isMe;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsNew() {
        return isNew;
    }
}
