/*
 * Serializable comment holding its author, text, like count and state, and nested replies, so it
 * can be put in a Bundle as ReplyDetailFragment's argument. CommentAdapter compares isLike and
 * isMine with 1 and treats a null replyList as no replies.
 */
package com.torvelix.droid.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class ReplyEntity implements Serializable {
    private String id;
    private String uid;
    private String name;
    private String avatar;
    private String content;
    private String createTime;
    private int likeNum;
    private int isLike;
    private int isMine;
    /**
     * Elements are ReplysEntity, which is also Serializable, so the whole comment with its replies
     * can be serialized.
     */
    private List<ReplysEntity> replyList;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    /**
     * Seconds since the epoch, as text.
     */
    public String getCreateTime() {
        return createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsMine() {
        return isMine;
    }

    public List<ReplysEntity> getReplyList() {
        return replyList;
    }
}
