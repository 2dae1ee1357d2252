package com.torvelix.droid.event;

/**
 * 点击评论下的回复
 */
public class ReplyClickEvent {
    private int commentPosition;
    private int replyPosition;

    public ReplyClickEvent(int commentPosition, int replyPosition) {
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public int getReplyPosition() {
        return replyPosition;
    }
}
