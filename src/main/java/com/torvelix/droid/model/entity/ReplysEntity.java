/*
 * Serializable reply under a comment. CommentAdapter.replyText turns it into one line of text,
 * adding replyName only when that name is non-empty.
 */
package com.torvelix.droid.model.entity;

import java.io.Serializable;

/**
 * 评论下的回复
 */
public class ReplysEntity implements Serializable {
    private String id;
    private String uid;
    private String name;
    private String replyName;
    private String content;
    private int isMine;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /**
     * The name of the user this reply answers.
     */
    public String getReplyName() {
        return replyName;
    }

    public String getContent() {
        return content;
    }

    public int getIsMine() {
        return isMine;
    }
}
