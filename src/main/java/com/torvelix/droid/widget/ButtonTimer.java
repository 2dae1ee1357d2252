/*
 * Countdown button. startTimer disables the button and shows the seconds left, and a Runnable
 * posted every 1000 ms counts down. When the count runs out, finish restores the saved text and
 * enables the button again. A remaining value above zero means a countdown is running. If times is
 * still 0, the button shows "0s" for one second and then restores.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码倒计时按钮：每秒显示剩余秒数，计时中不可点，结束后恢复原文字
 */
public class ButtonTimer extends Button {

    private long times;
    private long remaining;
    private CharSequence normalText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With times 3, the button shows 3s, 2s and 1s one second apart, and the third tick
            // restores it.
            remaining--;
            if (remaining > 0) {
                setText(remaining + "s");
                postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    public ButtonTimer(Context context) {
        super(context);
    }

    public ButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void startTimer() {
        // The normal text is saved only when no countdown is running, so restarting mid-count does
        // not save "12s" as the normal text.
        if (remaining <= 0) {
            normalText = getText();
        }
        // Drops any pending tick, so a restart never runs two countdowns.
        removeCallbacks(tick);
        remaining = times;
        setEnabled(false);
        setText(remaining + "s");
        postDelayed(tick, 1000);
    }

    private void finish() {
        remaining = 0;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running countdown is stopped and the text restored when the view leaves the window, so
        // no tick stays posted.
        if (remaining > 0) {
            removeCallbacks(tick);
            finish();
        }
    }
}
