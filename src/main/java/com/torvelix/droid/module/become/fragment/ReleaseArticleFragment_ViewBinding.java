/*
 * Connects ReleaseArticleFragment's annotated view fields and its click handler to the inflated
 * layout. The constructor looks up each required view by id and casts it to the field's type.
 * Clicks on the add-picture button and the type row go through a debouncing listener to
 * onViewClicked, which tells them apart by view id. unbind reverses this: it nulls the fields,
 * detaches both listeners and drops the target.
 */
package com.torvelix.droid.module.become.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class ReleaseArticleFragment_ViewBinding<T extends ReleaseArticleFragment> implements Unbinder {
    protected T target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    private View viewAddPic;
    private View viewArticlesType;

    @UiThread
    public ReleaseArticleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtArticlesTitle = Utils.findRequiredViewAsType(source, R.id.et_articles_title, "field 'mEtArticlesTitle'", EditText.class);
        target.mEtArticlesConetnt = Utils.findRequiredViewAsType(source, R.id.et_articles_conetnt, "field 'mEtArticlesConetnt'", EditText.class);
        target.mRvArticlesPic = Utils.findRequiredViewAsType(source, R.id.rv_articles_pic, "field 'mRvArticlesPic'", RecyclerView.class);
        // The add-picture button is both a field and a click source, so the view is found once and
        // then cast for the field.
        viewAddPic = Utils.findRequiredView(source, R.id.iv_articles_add_pic, "field 'mIvArticlesAddPic' and method 'onViewClicked'");
        target.mIvArticlesAddPic = Utils.castView(viewAddPic, R.id.iv_articles_add_pic, "field 'mIvArticlesAddPic'", ImageView.class);
        viewAddPic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvArticlesType = Utils.findRequiredViewAsType(source, R.id.tv_articles_type, "field 'mTvArticlesType'", TextView.class);
        // The type row is looked up only for its click; the fragment has no field that holds it.
        viewArticlesType = Utils.findRequiredView(source, R.id.rl_articles_type, "method 'onViewClicked'");
        viewArticlesType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtArticlesTitle = null;
        target.mEtArticlesConetnt = null;
        target.mRvArticlesPic = null;
        target.mIvArticlesAddPic = null;
        target.mTvArticlesType = null;

        viewAddPic.setOnClickListener(null);
        viewAddPic = null;
        viewArticlesType.setOnClickListener(null);
        viewArticlesType = null;

        this.target = null;
    }
}
