/*
 * Wires TimeManageFragment's layout to its fields and click handler. The constructor looks up each
 * required view by ID, stores five of them in the fragment's fields and routes clicks on four
 * views to onViewClicked. It keeps its own reference to each clicked view so that unbind can
 * detach the listeners. unbind clears the fields, listeners and target in turn, and it can succeed
 * only once.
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

import com.torvelix.droid.R;

public class TimeManageFragment_ViewBinding<T extends TimeManageFragment> implements Unbinder {
    protected T target;

    /**
     * These references are needed because rl_manage_back and tv_manage_add have no field in the
     * fragment, and unbind must still remove their listeners.
     */
    private View viewManageDelete;
    private View viewManageAdd;
    private View viewContentNull;
    private View viewManageBack;

    @UiThread
    public TimeManageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws if the ID is missing from the layout. The message
        // names both the field and the method that depend on this view.
        view = Utils.findRequiredView(source, R.id.tv_manage_detele, "field 'mTvManageDetele' and method 'onViewClicked'");
        target.mTvManageDetele = Utils.castView(view, R.id.tv_manage_detele, "field 'mTvManageDetele'",
                TextView.class);
        viewManageDelete = view;
        // Each click listener is Butter Knife's debouncing listener, which drops rapid repeat
        // clicks so that one double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only stored, with no listener. The typed lookup also fails if the view
        // is not of the given class.
        target.mRvManageList = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'mRvManageList'", RecyclerView.class);
        target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
        target.mTvContentNull = Utils.castView(view, R.id.tv_content_null, "field 'mTvContentNull'",
                TextView.class);
        viewContentNull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlContentNull = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNull'",
                LinearLayout.class);
        // This view is used for clicks only, so it is looked up without being cast or stored in
        // the fragment.
        view = Utils.findRequiredView(source, R.id.rl_manage_back, "method 'onViewClicked'");
        viewManageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_manage_add, "method 'onViewClicked'");
        viewManageAdd = view;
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
        // A second unbind call throws, because the target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvManageDetele = null;
        target.mRvManageList = null;
        target.mTvConentText = null;
        target.mTvContentNull = null;
        target.mLlContentNull = null;

        // Detaching the listeners stops the anonymous classes from keeping the target alive
        // through the views.
        viewManageDelete.setOnClickListener(null);
        viewManageDelete = null;
        viewContentNull.setOnClickListener(null);
        viewContentNull = null;
        viewManageBack.setOnClickListener(null);
        viewManageBack = null;
        viewManageAdd.setOnClickListener(null);
        viewManageAdd = null;

        this.target = null;
    }
}
