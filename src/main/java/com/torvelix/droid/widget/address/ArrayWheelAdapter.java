/*
 * Read-only view of a list for WheelView, which draws each item with String.valueOf; reads go
 * straight to the list.
 */
package com.torvelix.droid.widget.address;

import java.util.List;

/**
 * 滚轮数据：列表中的每一项显示为其文字
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
