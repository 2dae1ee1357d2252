/*
 * Connects a TimeDialogFragment to its inflated layout. The constructor finds the four wheel views
 * by id, casts them and stores them in the fragment's fields, then routes clicks on the select and
 * cancel views to onViewClicked through debouncing listeners. It keeps both clickable views so
 * that unbind can remove their listeners before clearing every reference, and a second unbind
 * throws IllegalStateException.
 */
package com.torvelix.droid.module.become.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

public class TimeDialogFragment_ViewBinding<T extends TimeDialogFragment> implements Unbinder {
    protected T target;
    private View viewZodicCancel;
    private View viewZodicSelect;

    @UiThread
    public TimeDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a WheelView, and
        // the quoted text names the field in that error.
        target.mWvTimeMonth = Utils.findRequiredViewAsType(source, R.id.wv_time_month, "field 'mWvTimeMonth'", WheelView.class);
        target.mWvTimeDay = Utils.findRequiredViewAsType(source, R.id.wv_time_day, "field 'mWvTimeDay'", WheelView.class);
        target.mWvTimeHour = Utils.findRequiredViewAsType(source, R.id.wv_time_hour, "field 'mWvTimeHour'", WheelView.class);
        target.mWvTimeMin = Utils.findRequiredViewAsType(source, R.id.wv_time_min, "field 'mWvTimeMin'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_zodic_cancel, "method 'onViewClicked'");
        viewZodicCancel = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zodic_select, "method 'onViewClicked'");
        viewZodicSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWvTimeMonth = null;
        target.mWvTimeDay = null;
        target.mWvTimeHour = null;
        target.mWvTimeMin = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // hold the listeners that point back to the fragment.
        viewZodicCancel.setOnClickListener(null);
        viewZodicCancel = null;
        viewZodicSelect.setOnClickListener(null);
        viewZodicSelect = null;

        this.target = null;
    }
}
