/*
 * Draws a vertical list of adapter items, five rows tall, with the selected item between two
 * divider lines at the centre. During a drag the rows move by offset. On release offset returns to
 * 0 and the selection jumps by the number of rows dragged; if the finger moved less than the touch
 * slop, it jumps to the tapped row instead. With cyclic set, indexes wrap around the list;
 * otherwise they stop at its ends. The listener hears only changes made by touch, never
 * setCurrentItem or setAdapter.
 */
package com.torvelix.droid.widget.address;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滚轮：竖直列表，选中项居中；拖动后停在最近的一项，点击上下的项直接选中它
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private int textColorOut = Color.parseColor("#a8a8a8");
    private int textColorCenter = Color.parseColor("#2a2a2a");
    private int dividerColor = Color.parseColor("#d5d5d5");
    /** 拖动距离，正数表示内容上移 */
    private float offset;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the old index if the new list is long enough, otherwise clamps it to the last
        // item; an empty list gives 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        // Also requests a layout, because the measured height is five row heights and those follow
        // the text size.
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size in pixels, e.g. 44 px for 20 px text.
        return paint.getTextSize() * 2.2f;
    }

    /** 列表下标，非循环时越界返回 -1 */
    private int indexAt(int i) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            // The double modulo also maps negative positions, e.g. i = -1 with 5 items gives 4.
            return (i % count + count) % count;
        }
        return i < 0 || i >= count ? -1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // shift is the number of whole rows dragged and rest the leftover within half a row. For
        // example, row height 40 and offset 50 give shift 1 and rest 10, so item currentItem+1 is
        // drawn 10 px above the centre.
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        // Three rows on each side of the centre, one more than the five visible, so a row sliding
        // in at the edge is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentItem + shift + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? textColorCenter : textColorOut);
            // Subtracting half of descent plus ascent puts the middle of the glyphs on y rather
            // than the baseline.
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes offset grow, which lifts the rows.
                offset += lastY - y;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap picks the row under the finger, e.g. height 200, row 40, tap at y 185:
                // round(85/40) = 2 rows below the centre.
                int delta = Math.abs(y - downY) < touchSlop
                        ? Math.round((y - getHeight() / 2f) / itemHeight())
                        : Math.round(offset / itemHeight());
                offset = 0;
                select(currentItem + delta);
                break;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                break;
        }
        // Always true, so the view keeps receiving the move and up events of every gesture.
        return true;
    }

    private void select(int i) {
        invalidate();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range picks clamp to the ends unless cyclic is set, in which case they wrap.
        int index = cyclic ? indexAt(i) : Math.max(0, Math.min(i, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            currentItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
