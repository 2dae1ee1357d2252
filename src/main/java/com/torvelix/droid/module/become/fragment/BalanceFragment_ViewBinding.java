/*
 * Fills BalanceFragment's tab layout and pager fields by view id and loads its tab titles from a
 * string array resource. unbind clears the two view fields and the target, and throws
 * IllegalStateException if it is called again.
 */
package com.torvelix.droid.module.become.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.R;

public class BalanceFragment_ViewBinding<T extends BalanceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BalanceFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mStlBalanceTab = Utils.findRequiredViewAsType(source, R.id.stl_balance_tab, "field 'mStlBalanceTab'", SlidingTabLayout.class);
        target.mVpBalanceBottom = Utils.findRequiredViewAsType(source, R.id.vp_balance_bottom, "field 'mVpBalanceBottom'", ViewPager.class);
        // mTabs comes from resources rather than from a view, and unbind leaves it in place.
        target.mTabs = source.getResources().getStringArray(R.array.balance_text);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStlBalanceTab = null;
        target.mVpBalanceBottom = null;

        this.target = null;
    }
}
