/*
 * Text view that scrolls its content vertically by speed pixels every 30 ms. Scroll type 3 moves
 * the text up, type 4 moves it down, and any other type keeps it still. When the text leaves the
 * view, it comes back in from the other side. The step Runnable reposts itself, and
 * setScrollStatus, onAttachedToWindow and onDetachedFromWindow start or stop it, always removing
 * any pending step first so only one loop runs.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动滚动的文字：类型 3 向上、4 向下，每帧移动 speed 像素，滚出后从另一端进入；可暂停
 */
public class TextViewScroll extends TextView {

    private static final long FRAME = 30;

    private int scrollType;
    private int speed = 1;
    private boolean scrolling = true;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            scrollStep();
            postDelayed(this, FRAME);
        }
    };

    public TextViewScroll(Context context) {
        super(context);
    }

    public TextViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
        // Resets the offset so the new direction starts from the text's normal position.
        scrollTo(0, 0);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrollStatus(boolean scrolling) {
        this.scrolling = scrolling;
        removeCallbacks(step);
        if (scrolling) {
            postDelayed(step, FRAME);
        }
    }

    private void scrollStep() {
        // Before the first layout there is no text layout to measure against, so the step does
        // nothing, but the loop keeps running.
        if (getLayout() == null) {
            return;
        }
        // Type 3 increases scrollY, which moves the text up.
        int dy = scrollType == 3 ? speed : scrollType == 4 ? -speed : 0;
        int y = getScrollY() + dy;
        // Wraparound example: with a text layout height of 500 and a view height of 100, scrolling
        // up past 500 restarts at -100, just below the view, and scrolling down past -100 restarts
        // at 500, just above it.
        if (y > getLayout().getHeight()) {
            y = -getHeight();
        } else if (y < -getHeight()) {
            y = getLayout().getHeight();
        }
        scrollTo(0, y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop on attach in its previous state, because detaching removed the pending
        // step.
        setScrollStatus(scrolling);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }
}
