package com.torvelix.droid.event;

/**
 * 主页子 tab 切换
 */
public class TabSelectEvent {
    private int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
