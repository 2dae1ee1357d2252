/*
 * Gives every RecyclerView item the same gap on its right and bottom, so neighbouring cells end up
 * one gap apart.
 */
package com.torvelix.droid.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔：每个格子右边和下边留 1dp
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * One dp in pixels, from the system display density, rounded and never below 1: density 2.75
     * gives 3, and density 0.75 gives 1.
     */
    private final int spacing = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spacing, spacing);
    }
}
