/*
 * Connects an AccountInfoFragment to its inflated layout. The constructor fills six view fields by
 * id and gives five profile rows debounced click listeners that forward to target.onViewClicked.
 * It also reads the sex label array from resources into mSexs. unbind nulls the view fields and
 * detaches the listeners, and it throws if called a second time because the first call clears
 * target.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class AccountInfoFragment_ViewBinding<T extends com.torvelix.droid.module.user.fragment.AccountInfoFragment>
        implements Unbinder {
    protected T target;
    /**
     * Rows holding listeners; none of them is stored in the fragment, so these fields are the only
     * way unbind can reach them.
     */
    private View viewAccountHead;
    private View viewProfileName;
    private View viewProfileAddress;
    private View viewProfileSex;
    private View viewProfileSr;

    /**
     * Must run on the UI thread with source already inflated; every lookup throws if its id is
     * absent or the view has the wrong type.
     */
    @UiThread
    public AccountInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mIvProfileHead = Utils.findRequiredViewAsType(source, R.id.iv_profile_head, "field 'mIvProfileHead'", ImageView.class);
        target.mTvProfileUserName = Utils.findRequiredViewAsType(source, R.id.tv_profile_username, "field 'mTvProfileUserName'", TextView.class);
        target.mTvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'mTvProfileName'", TextView.class);
        target.mTvProfileAddress = Utils.findRequiredViewAsType(source, R.id.tv_profile_address, "field 'mTvProfileAddress'", TextView.class);
        target.mTvProfileSex = Utils.findRequiredViewAsType(source, R.id.tv_profile_sex, "field 'mTvProfileSex'", TextView.class);
        target.mTvProfileSr = Utils.findRequiredViewAsType(source, R.id.tv_profile_sr, "field 'mTvProfileSr'", TextView.class);
        // All five rows call the same handler, which chooses its action by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.rl_account_head, "method 'onViewClicked'");
        viewAccountHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profile_name, "method 'onViewClicked'");
        viewProfileName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profile_address, "method 'onViewClicked'");
        viewProfileAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profile_sex, "method 'onViewClicked'");
        viewProfileSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profile_sr, "method 'onViewClicked'");
        viewProfileSr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The label array comes from the source view's resources; setSex and the SexChangedEvent
        // handler index into it, so it has to be set before either one runs.
        target.mSexs = source.getResources().getStringArray(R.array.sex_txt);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, since target is cleared at the end of the first call.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // mSexs is left in place because it holds strings rather than views.
        target.mIvProfileHead = null;
        target.mTvProfileUserName = null;
        target.mTvProfileName = null;
        target.mTvProfileAddress = null;
        target.mTvProfileSex = null;
        target.mTvProfileSr = null;

        // Detaching the listeners drops the anonymous classes that hold target, so the rows stop
        // keeping the fragment reachable.
        viewAccountHead.setOnClickListener(null);
        viewAccountHead = null;
        viewProfileName.setOnClickListener(null);
        viewProfileName = null;
        viewProfileAddress.setOnClickListener(null);
        viewProfileAddress = null;
        viewProfileSex.setOnClickListener(null);
        viewProfileSex = null;
        viewProfileSr.setOnClickListener(null);
        viewProfileSr = null;

        this.target = null;
    }
}
