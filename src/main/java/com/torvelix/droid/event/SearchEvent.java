package com.torvelix.droid.event;

/**
 * 搜索关键字
 */
public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }
}
