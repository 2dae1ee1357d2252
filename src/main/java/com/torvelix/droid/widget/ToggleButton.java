/*
 * Switch view drawn as a rounded track with a white knob. Each click flips toggleOn, redraws the
 * view and reports the new state to the listener if one is set.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关，并回调新的状态
 */
public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        // Delegates to the two-argument constructor, so both constructors install the click
        // handler.
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x28 dp; resolveSize uses it unless the parent's spec is exact or
        // allows less.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes the track ends fully round and sets the knob radius, so a 28 px
        // tall view gives 14.
        float radius = getHeight() / 2f;
        paint.setColor(toggleOn ? Color.parseColor("#5fa0d8") : Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the left edge when off and from the right edge
        // when on.
        float knobX = toggleOn ? getWidth() - radius : radius;
        // A radius 2 px smaller leaves a thin ring of track colour around the knob.
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
