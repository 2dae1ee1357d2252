/*
 * Finds the record list and the two text views for the total by id and assigns them to a
 * MyBalanceFragment. unbind sets those three fields and its own target to null, and a second call
 * throws IllegalStateException.
 */
package com.torvelix.droid.module.become.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MyBalanceFragment_ViewBinding<T extends MyBalanceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyBalanceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field concerned.
        target.mRvBalanceList = Utils.findRequiredViewAsType(source, R.id.rv_balance_list, "field 'mRvBalanceList'", RecyclerView.class);
        target.mTvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_balance_unit, "field 'mTvBalanceUnit'", TextView.class);
        target.mTvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'mTvBalanceMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields lets the fragment's views be released while the fragment object
        // itself can remain alive.
        target.mRvBalanceList = null;
        target.mTvBalanceUnit = null;
        target.mTvBalanceMoney = null;

        this.target = null;
    }
}
