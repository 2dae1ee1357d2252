/*
 * Connects ReleaseFragment's five annotated view fields to its inflated layout and sends clicks on
 * the empty-state button to onViewClicked through a debouncing listener. Each field is looked up
 * by id as a required view of the field's type. unbind nulls every field, detaches the click
 * listener and drops the target.
 */
package com.torvelix.droid.module.become.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.R;

public class ReleaseFragment_ViewBinding<T extends ReleaseFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the empty-state button.
     */
    private View viewContentNull;

    @UiThread
    public ReleaseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRvReleaseList = Utils.findRequiredViewAsType(source, R.id.rv_release_list, "field 'mRvReleaseList'", RecyclerView.class);
        target.mSvReleaseList = Utils.findRequiredViewAsType(source, R.id.sv_release_list, "field 'mSvReleaseList'", SpringView.class);
        target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
        // The empty-state button is both a field and a click source, so the view is found once and
        // then cast for the field.
        viewContentNull = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
        target.mTvContentNull = Utils.castView(viewContentNull, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
        viewContentNull.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLlContentNull = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNull'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRvReleaseList = null;
        target.mSvReleaseList = null;
        target.mTvConentText = null;
        target.mTvContentNull = null;
        target.mLlContentNull = null;

        viewContentNull.setOnClickListener(null);
        viewContentNull = null;

        this.target = null;
    }
}
