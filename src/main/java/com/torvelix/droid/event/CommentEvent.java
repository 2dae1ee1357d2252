package com.torvelix.droid.event;

/**
 * 评论操作：type "1" 删除
 */
public class CommentEvent {
    private String type;
    private String commentId;

    public CommentEvent(String type, String commentId) {
        this.type = type;
        this.commentId = commentId;
    }

    public String getType() {
        return type;
    }

    public String getCommentId() {
        return commentId;
    }
}
