/*
 * Turns raw RecyclerView touch events into four callbacks for BaseQuickAdapter rows: item click,
 * item long click, child click and child long click. onInterceptTouchEvent binds to whichever
 * RecyclerView delivers events and passes each event to a GestureDetectorCompat. The detector's
 * GestureHandler records the row under the finger on down, then matches taps and long presses
 * against the child view ids the row's BaseViewHolder registered. The shared fields touchActive,
 * touchedView and showPressed carry state from the down event through the tap or long press to the
 * cleanup on ACTION_UP. Rows whose view type is one of four fixed values get no callbacks, and
 * subclasses implement the four abstract methods.
 */
package com.chad.library.adapter.listener;

import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public static String TAG = "SimpleClickListener";
    /**
     * Cast from the RecyclerView's adapter, so the listener works only on lists whose adapter is a
     * BaseQuickAdapter; any other adapter makes the cast throw ClassCastException.
     */
    protected BaseQuickAdapter adapter;

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    /**
     * Set by onDown and cleared by resetPressed or the ACTION_UP cleanup; taps and long presses
     * act only while it is true.
     */
    private boolean touchActive = false;
    /**
     * Set once a press has been shown or a long press fired; on ACTION_UP it causes the row's
     * pressed state to be cleared.
     */
    private boolean showPressed = false;
    /**
     * Row view under the finger at the down event, from findChildViewUnder; null when the touch
     * starts outside every child.
     */
    private View touchedView = null;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Binds on the first event and rebuilds the adapter and detector when events come from a
        // different RecyclerView, so the GestureHandler always queries the list that is delivering
        // events.
        if( recyclerView == null) {
            recyclerView = rv;
            adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler(recyclerView));
        }else if (recyclerView != rv){
            recyclerView = rv;
            adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler(recyclerView));
        }

        // Interception always returns false, so RecyclerView does not route the gesture to
        // onTouchEvent and this call is what feeds the detector. The cleanup runs only on an
        // ACTION_UP the detector did not consume, after a shown press or a long press.
        if (!gestureDetector.onTouchEvent(e) && e.getActionMasked() == MotionEvent.ACTION_UP && showPressed) {

            if (touchedView != null) {
                //需要判断是否是错误视图，显示不可变
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(touchedView);
                // Rows of the four excluded view types keep their pressed state; all other rows
                // are un-pressed.
                if( viewHolder == null || !isSpecialViewType(viewHolder.getItemViewType()) ) {
                    touchedView.setPressed(false);
                }
            }
            showPressed = false;
            touchActive = false;
        }
        // Never claims the gesture, so the RecyclerView still scrolls and its children still
        // receive their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Moves the hotspot of the view's background to the touch position.
     */
    private void updateHotspot(MotionEvent e, View childView) {
        // setHotspot exists only from API 21. The x passed is the raw screen x, while y is the
        // event's y minus the child's y inside its parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && childView != null && childView.getBackground() != null) {
            childView.getBackground().setHotspot(e.getRawX(), e.getY() - childView.getY());
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For
     * example, a view at (100, 200) sized 50 by 40 accepts raw x from 100 to 150 and raw y from
     * 200 to 240. A null or hidden view returns false.
     */
    public boolean isTouchInView( View view, MotionEvent motionEvent) {

        boolean ret = false;
        int[] location = new int[2];
        int x = 0, y = 0;
        if(view != null && view.isShown()) {
            view.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            if (motionEvent.getRawX() >= x && motionEvent.getRawX() <= x + view.getWidth()
                    && motionEvent.getRawY() >= y && motionEvent.getRawY() <= y + view.getHeight()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Recovers the adapter from the RecyclerView when it is unset and returns false if neither
     * exists. The type is looked up by layout position, which counts header rows.
     */
    private boolean isSpecialPosition(int position) {
        if (adapter == null) {
            if(recyclerView == null) {
                return false;
            }else{
                adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            }
        }
        int type = adapter.getItemViewType(position);
        // item view types that get no click handling
        if (type == 1365 || type == 273
                || type == 819 || type == 546) {
            return true;
        }
        return false;
    }

    /**
     * Tests the same four view type values as isSpecialPosition, but on a type the caller already
     * has.
     */
    private boolean isSpecialViewType(int type) {
        if (   type == 1365
            || type == 273
            || type == 819
            || type == 546
        ) {
            return true;
        }
        return false;
    }

    /**
     * Reads and writes the outer listener's touch state; each instance is bound to one
     * RecyclerView.
     */
    private class GestureHandler implements GestureDetector.OnGestureListener {

        private RecyclerView recyclerView;

        GestureHandler(RecyclerView recyclerView){
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            touchActive = true;
            touchedView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // The false result is what the detector reports for the down event, so the ACTION_DOWN
            // is never marked consumed.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Runs when the finger rests briefly without moving; it only records showPressed and
            // does not press the view.
            if (touchActive && touchedView != null) {
                showPressed = true;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (touchActive && touchedView != null) {

                // A tap that lands while the list is scrolling or settling only stops the scroll,
                // so no callback fires.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }

                final View view = touchedView;
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(view);
                // Rows of the four excluded view types get no tap callback and no pressed state.
                if (isSpecialPosition(viewHolder.getLayoutPosition()) ) {
                    return false;
                }
                Set<Integer> pendingChildClickViews = viewHolder.getChildClickViewIds();
                Set<Integer> stopEventLaterViews = viewHolder.getNestViews();

                // Child ids from getChildClickViewIds() are tried first. The first enabled child under the finger
                // gets the child click. An id that is also in getNestViews() swallows the tap with no
                // callback at all.
                if (pendingChildClickViews != null && pendingChildClickViews.size() > 0) {
                    for (Integer id : pendingChildClickViews) {
                        View childView = view.findViewById(id);
                        if( childView != null ) {
                            if (isTouchInView(childView, e) && childView.isEnabled()) {
                                if (stopEventLaterViews != null && stopEventLaterViews.contains(id)) {
                                    return false;
                                }
                                updateHotspot(e, childView);
                                childView.setPressed(true);
                                // Callbacks receive the layout position minus adapter.getHeaderLayoutCount().
                                onItemChildClick(adapter, childView, viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                                resetPressed(childView);
                                return true;
                            }else {
                                childView.setPressed(false);
                            }
                        }
                    }
                    // Reached when no registered child was under the finger: the whole row is
                    // pressed and every registered child is un-pressed, so only the row shows
                    // feedback.
                    updateHotspot(e, view);
                    touchedView.setPressed(true);

                    for (Integer id : pendingChildClickViews) {
                        View childView = view.findViewById(id);
                        if( childView != null ) {
                            childView.setPressed(false);
                        }
                    }
                    // For example, layout position 5 with 2 header rows reports position 3.
                    onItemClick(adapter, view, viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());

                } else {
                    // Rows with no registered child ids go straight to the item click.
                    updateHotspot(e, view);
                    touchedView.setPressed(true);
                    if (pendingChildClickViews != null && pendingChildClickViews.size() > 0) {
                        for (Integer id : pendingChildClickViews) {
                            View childView = view.findViewById(id);
                            if( childView != null ) {
                                childView.setPressed(false);
                            }
                        }
                    }
                    onItemClick(adapter, view, viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                }

                // Queues the delayed un-press and clears touchedView, so a later long press or
                // ACTION_UP cleanup finds no active row.
                resetPressed(view);
            }
            // Returns true even when no row was touched. This makes the detector report the up
            // event as consumed, which skips the ACTION_UP cleanup. The early false returns above
            // let that cleanup run.
            return true;
        }

        // clears the pressed state after a short delay and ends the current touch
        private void resetPressed(View childView){

            if (childView != null) {
                // The 50 ms delay keeps the pressed look visible briefly after the callback.
                // touchActive and touchedView are cleared at once, before the delayed task runs.
                childView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (childView != null) {
                            childView.setPressed(false);
                        }
                    }
                }, 50);
            }
            touchActive = false;
            touchedView = null;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            // Long presses during a scroll are ignored before any haptic feedback.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (touchActive && touchedView != null) {

                // Feedback fires before the excluded-type check, so excluded rows still vibrate.
                touchedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(touchedView);

                if (isSpecialPosition(viewHolder.getLayoutPosition()) ) {
                    return;
                }

                // Long press uses the getItemChildLongClickViewIds() ids. An id also in getNestViews() still counts as found, so no item
                // long click follows.
                Set<Integer> pendingChildClickViews = viewHolder.getItemChildLongClickViewIds();
                Set<Integer> stopEventLaterViews = viewHolder.getNestViews();
                boolean found = false;
                if (pendingChildClickViews != null && pendingChildClickViews.size() > 0) {
                    for (Integer id : pendingChildClickViews) {
                        View childView = touchedView.findViewById(id);

                        if( childView != null ) {
                            if (isTouchInView(childView, e) && childView.isEnabled()) {
                                if (stopEventLaterViews != null && stopEventLaterViews.contains(id)) {
                                    found = true;
                                    break;
                                } else{
                                    updateHotspot(e, childView);
                                    onItemChildLongClick(adapter, childView, viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                                    found = true;
                                    // A long press does not call resetPressed, so touchedView
                                    // stays set, and showPressed lets the cleanup on the following
                                    // ACTION_UP un-press the row.
                                    childView.setPressed(true);
                                    showPressed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!found) {

                    // The callback runs before the row is shown as pressed; the registered
                    // children are then un-pressed so only the row appears pressed.
                    onItemLongClick(adapter, touchedView, viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                    updateHotspot(e, touchedView);
                    touchedView.setPressed(true);

                    if (pendingChildClickViews != null) {
                        for (Integer id : pendingChildClickViews) {
                            View childView = touchedView.findViewById(id);
                            if( childView != null ) {
                                childView.setPressed(false);
                            }
                        }
                    }
                    showPressed = true;
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * These run inside gesture handling on the UI thread; each position is the layout position
     * minus adapter.getHeaderLayoutCount().
     */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
