/*
 * Wires an account screen's layout into an AccountFragment. The constructor looks up seven text
 * views and three row layouts by id and stores them in the fragment's fields. It also attaches
 * debounced click listeners to four views, and all of them forward to target.onViewClicked. unbind
 * reverses this by nulling the fragment's fields and detaching the listeners. unbind may run only
 * once per binding, because it clears target and throws when target is already null.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class AccountFragment_ViewBinding<T extends com.torvelix.droid.module.user.fragment.AccountFragment>
        implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;
    /**
     * Views that received click listeners, kept here because unbind must detach each one; the
     * logout view has no matching field in the fragment, so this field is its only reference.
     */
    private View viewAccountPhone;
    private View viewAccountWechat;
    private View viewAccountQq;
    private View viewLoginOut;

    /**
     * Must run on the UI thread after the layout is inflated into source; each findRequired call
     * throws if the id is missing or the view has the wrong type, naming the quoted field in the
     * message.
     */
    @UiThread
    public AccountFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvAccountNoPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_no_phone, "field 'mTvAccountNoPhone'", TextView.class);
        target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
        target.mTvAccountNoWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_no_wechat, "field 'mTvAccountNoWechat'", TextView.class);
        target.mTvAccountWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_wechat, "field 'mTvAccountWechat'", TextView.class);
        target.mTvAccountNoQq = Utils.findRequiredViewAsType(source, R.id.tv_account_no_qq, "field 'mTvAccountNoQq'", TextView.class);
        target.mTvAccountQq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'mTvAccountQq'", TextView.class);
        target.mTvAccountVersion = Utils.findRequiredViewAsType(source, R.id.tv_account_version, "field 'mTvAccountVersion'", TextView.class);
        // Each clickable row is fetched once as a plain View and cast for the fragment field, and
        // that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_account_phone, "field 'mRlAccountPhone' and method 'onViewClicked'");
        target.mRlAccountPhone = Utils.castView(view, R.id.rl_account_phone, "field 'mRlAccountPhone'", RelativeLayout.class);
        viewAccountPhone = view;
        // Debounced listeners collapse rapid repeat taps into one call; all four sources call the
        // same method, so the fragment must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_wechat, "field 'mRlAccountWechat' and method 'onViewClicked'");
        target.mRlAccountWechat = Utils.castView(view, R.id.rl_account_wechat, "field 'mRlAccountWechat'", RelativeLayout.class);
        viewAccountWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_qq, "field 'mRlAccountQq' and method 'onViewClicked'");
        target.mRlAccountQq = Utils.castView(view, R.id.rl_account_qq, "field 'mRlAccountQq'", RelativeLayout.class);
        viewAccountQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout view is wired only for clicks, so no fragment field is set for it.
        view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
        viewLoginOut = view;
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
        // A second unbind fails here instead of dereferencing views that were already nulled.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvAccountNoPhone = null;
        target.mTvAccountPhone = null;
        target.mTvAccountNoWechat = null;
        target.mTvAccountWechat = null;
        target.mTvAccountNoQq = null;
        target.mTvAccountQq = null;
        target.mTvAccountVersion = null;
        target.mRlAccountPhone = null;
        target.mRlAccountWechat = null;
        target.mRlAccountQq = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the fragment reachable.
        viewAccountPhone.setOnClickListener(null);
        viewAccountPhone = null;
        viewAccountWechat.setOnClickListener(null);
        viewAccountWechat = null;
        viewAccountQq.setOnClickListener(null);
        viewAccountQq = null;
        viewLoginOut.setOnClickListener(null);
        viewLoginOut = null;

        this.target = null;
    }
}
