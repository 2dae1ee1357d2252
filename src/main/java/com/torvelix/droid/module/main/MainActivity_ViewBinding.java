/*
 * Binds MainActivity's top frame, tab host and tab text array from the inflated view, and clears
 * the view fields again in unbind.
 */
package com.torvelix.droid.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another view type, so a layout
        // without these views fails at bind time rather than later.
        target.mFlMainTop = Utils.findRequiredViewAsType(source, R.id.fl_main_top, "field 'mFlMainTop'", FrameLayout.class);
        target.mFtbMainBottom = Utils.findRequiredViewAsType(source, R.id.ftb_main_bottom, "field 'mFtbMainBottom'", FragmentTabHost.class);
        target.mTabTexts = source.getResources().getStringArray(R.array.main_tab_txt);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mFlMainTop = null;
        target.mFtbMainBottom = null;

        this.target = null;
    }
}
