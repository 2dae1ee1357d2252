/*
 * Cycles the adapter's items in place. Two child views take turns: one shows the current item and
 * the other waits below the view. Every three seconds a main-thread loop binds the next position
 * into the waiting view and slides both views up by the view's height. setAdapter must come first,
 * because reset and the loop read the adapter.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向自动轮播：每隔几秒把下一条从下方滚入
 */
public class VerticalBannerView extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;

    private BaseVerticalBannerAdapter<?> adapter;
    private View current;
    private View next;
    private int position;

    /**
     * Re-posts itself after each step, so one start keeps it running until stop removes it.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseVerticalBannerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        reset();
    }

    public void start() {
        // Removing the loop first means repeated starts never run two loops at once.
        removeCallbacks(roll);
        postDelayed(roll, INTERVAL);
    }

    public void stop() {
        removeCallbacks(roll);
    }

    void reset() {
        removeAllViews();
        position = 0;
        current = adapter.getView(this);
        next = adapter.getView(this);
        next.setVisibility(INVISIBLE);
        // Added before current, so current is drawn above it.
        addView(next);
        addView(current);
        if (adapter.getCount() > 0) {
            adapter.bind(current, 0);
        }
    }

    private void showNext() {
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        // Wraps after the last item, e.g. with 3 items position 2 goes to 0.
        position = (position + 1) % adapter.getCount();
        adapter.bind(next, position);
        int height = getHeight();
        next.setVisibility(VISIBLE);
        next.setTranslationY(height);
        next.animate().translationY(0).setDuration(DURATION);
        current.animate().translationY(-height).setDuration(DURATION);
        View old = current;
        current = next;
        next = old;
    }
}
