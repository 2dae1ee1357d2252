package com.torvelix.droid.event;

/**
 * 跳转到主页某个 tab（subIndex -1 表示无子页）
 */
public class JumpRequestEvent {
    private int tabIndex;
    private int subIndex;

    public JumpRequestEvent(int tabIndex, int subIndex) {
        this.tabIndex = tabIndex;
        this.subIndex = subIndex;
    }

    public int getType() {
        return tabIndex;
    }

    public int getValue() {
        return subIndex;
    }
}
