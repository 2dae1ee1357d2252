package com.torvelix.droid.event;

/**
 * 主页切换 tab（subIndex -1 表示无子页）
 */
public class MainTabEvent {
    private int tabIndex;
    private int subIndex;

    public MainTabEvent(int tabIndex, int subIndex) {
        this.tabIndex = tabIndex;
        this.subIndex = subIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }
}
