package com.torvelix.droid.event;

/**
 * 对话框结果
 */
public class DialogResultEvent {
    private String result;

    public DialogResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
