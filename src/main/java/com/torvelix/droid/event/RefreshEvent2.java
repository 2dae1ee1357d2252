package com.torvelix.droid.event;

/**
 * 提问完成，刷新问答列表
 */
public class RefreshEvent2 {
    private String type;

    public RefreshEvent2(String type) {
        this.type = type;
    }
}
