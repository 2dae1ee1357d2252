/*
 * Connects WithdrawalsFragment's layout to its fields and click handler. The constructor fills
 * eight fields by ID and attaches debouncing click listeners to three views, and each listener
 * calls onViewClicked. Each clicked view is kept in this class so that unbind can remove its
 * listener after clearing the fragment's fields. A second call to unbind throws because the target
 * has been cleared.
 */
package com.torvelix.droid.module.become.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

public class WithdrawalsFragment_ViewBinding<T extends WithdrawalsFragment> implements Unbinder {
    protected T target;

    /**
     * tv_with_all and tv_with_submit have no field in the fragment, so these references are the
     * only way unbind can reach their listeners.
     */
    private View viewWithdrawalsTime;
    private View viewWithAll;
    private View viewWithSubmit;

    @UiThread
    public WithdrawalsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each typed lookup throws if the ID is missing or the view is not of the expected class,
        // so a layout change fails at bind time and not on first use.
        target.mEtWithdrawalsMoney = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_money, "field 'mEtWithdrawalsMoney'", EditText.class);
        target.mTvWithMoney = Utils.findRequiredViewAsType(source, R.id.tv_with_money, "field 'mTvWithMoney'", TextView.class);
        target.mEtWithName = Utils.findRequiredViewAsType(source, R.id.et_with_name, "field 'mEtWithName'", EditText.class);
        target.mEtWithAccount = Utils.findRequiredViewAsType(source, R.id.et_with_account, "field 'mEtWithAccount'", EditText.class);
        target.mEtWithPhone = Utils.findRequiredViewAsType(source, R.id.et_with_phone, "field 'mEtWithPhone'", EditText.class);
        target.mTvWithdrawalsCode = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_code, "field 'mTvWithdrawalsCode'", TextView.class);
        target.mEtWithdrawalsCode = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_code, "field 'mEtWithdrawalsCode'", EditText.class);
        // bt_withdrawals_time is both a field and a click target, so it is looked up once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.bt_withdrawals_time, "field 'mBtWithdrawalsTime' and method 'onViewClicked'");
        target.mBtWithdrawalsTime = Utils.castView(view, R.id.bt_withdrawals_time, "field 'mBtWithdrawalsTime'", ButtonTimer.class);
        viewWithdrawalsTime = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so one double tap sends a
        // single code request or submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are only click targets, so they are neither cast nor stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.tv_with_all, "method 'onViewClicked'");
        viewWithAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_with_submit, "method 'onViewClicked'");
        viewWithSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the target is set to null only at the end of a
        // successful call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtWithdrawalsMoney = null;
        target.mTvWithMoney = null;
        target.mEtWithName = null;
        target.mEtWithAccount = null;
        target.mEtWithPhone = null;
        target.mTvWithdrawalsCode = null;
        target.mEtWithdrawalsCode = null;
        target.mBtWithdrawalsTime = null;

        // Each listener is removed before the reference is dropped, so the views no longer hold
        // the fragment through the anonymous listeners.
        viewWithdrawalsTime.setOnClickListener(null);
        viewWithdrawalsTime = null;
        viewWithAll.setOnClickListener(null);
        viewWithAll = null;
        viewWithSubmit.setOnClickListener(null);
        viewWithSubmit = null;

        this.target = null;
    }
}
