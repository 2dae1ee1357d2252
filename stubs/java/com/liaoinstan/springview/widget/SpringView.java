// Stand-in for SpringView (liaoinstan): a pull-to-refresh / load-more container around one scrolling child.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * The header sits just above the container and the footer just below it; dragging the content down
 * at its top (or up at its end) scrolls the container so that they show. Released past their
 * height, the listener's onRefresh or onLoadmore runs and they stay shown until
 * onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();

        /** Kept under the name the app overrides (always with an empty body); no public name is known, and nothing here calls it. */
        default void a(int offset) {
        }
    }

    private OnFreshListener listener;
    private DefaultHeader header;
    private DefaultFooter footer;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullDown;
    private boolean busy;
    private int offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** FOLLOW, the only type the app sets, is how this draws: header and footer follow the content. */
    public void setType(Type type) {
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, limit()));
        showState();
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, limit()));
        showState();
    }

    /** Shows the header and runs onRefresh, as a pull would. */
    public void callFresh() {
        busy = true;
        moveTo(limit());
        listener.onRefresh();
    }

    /** Ends a refresh or load: header and footer hide again. */
    public void onFinishFreshAndLoad() {
        busy = false;
        moveTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev.getY() - downY);
                }
                if (dragging) {
                    int distance = (int) ((ev.getY() - downY) / 2);
                    moveTo(pullDown ? Math.max(0, distance) : Math.min(0, distance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startsDrag(float dy) {
        View content = content();
        if (listener == null || busy || content == null) {
            return false;
        }
        if (dy > touchSlop && !canScroll(content, -1)) {
            pullDown = true;
            return true;
        }
        if (dy < -touchSlop && !canScroll(content, 1)) {
            pullDown = false;
            return true;
        }
        return false;
    }

    private void release() {
        if (offset >= limit()) {
            busy = true;
            moveTo(limit());
            listener.onRefresh();
        } else if (-offset >= limit()) {
            busy = true;
            moveTo(-limit());
            listener.onLoadmore();
        } else {
            moveTo(0);
        }
    }

    /** offset > 0 shows that much of the header, offset < 0 that much of the footer. */
    private void moveTo(int offset) {
        this.offset = offset;
        scrollTo(0, -offset);
        showState();
    }

    /** The header and footer texts: pull, release, or loading while busy. */
    private void showState() {
        if (header != null) {
            header.setText(busy && offset > 0 ? "正在刷新..." : offset >= limit() ? "松开刷新" : "下拉刷新");
        }
        if (footer != null) {
            footer.setText(busy && offset < 0 ? "正在加载..." : -offset >= limit() ? "松开加载" : "上拉加载");
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Height of header and footer, and how far a pull must go: 50dp. */
    private int limit() {
        return (int) (50 * getResources().getDisplayMetrics().density);
    }
}
