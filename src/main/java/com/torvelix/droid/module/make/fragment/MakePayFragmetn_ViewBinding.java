/*
 * Binds the five views of MakePayFragmetn from its content view, wires tv_content_null to
 * onViewClicked, and undoes all of it in unbind. The clicked view is kept in clickView so that
 * unbind can detach its listener. unbind may be called only once.
 */
package com.torvelix.droid.module.make.fragment;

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

public class MakePayFragmetn_ViewBinding<T extends MakePayFragmetn> implements Unbinder
{
    protected T target;

    private View clickView;

    @UiThread
    public MakePayFragmetn_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        target.mRvMakeList = Utils.findRequiredViewAsType(source, R.id.rv_make_list, "field 'mRvMakeList'", RecyclerView.class);
        target.mSvMakeList = Utils.findRequiredViewAsType(source, R.id.sv_make_list, "field 'mSvMakeList'", SpringView.class);
        target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
        // tv_content_null is both a field and a click target, so it is looked up once as a plain
        // View and then cast, with error text that names both uses.
        view = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
        target.mTvContentNull = Utils.castView(view, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
        clickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap does not post the event and finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onViewClicked();
            }
        });
        target.mLlContentNull = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNull'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRvMakeList = null;
        target.mSvMakeList = null;
        target.mTvConentText = null;
        target.mTvContentNull = null;
        target.mLlContentNull = null;

        // Removing the listener stops a click after unbind from reaching onViewClicked on the
        // fragment.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
