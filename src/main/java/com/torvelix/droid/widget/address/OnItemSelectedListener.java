/*
 * Called by WheelView with the new index when a release or tap changes its selection.
 */
package com.torvelix.droid.widget.address;

/**
 * 滚轮选中项变化
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
