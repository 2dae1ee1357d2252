/*
 * Connects ArticlesCollectFragment's @BindView fields and its @OnClick handler to views in an
 * inflated layout, and unbind reverses that. The constructor looks up each required view by id and
 * casts it to the field's type. It keeps the tv_content_null view so that unbind can detach the
 * click listener. Clicks on that view go through a DebouncingOnClickListener to onViewClicked.
 */
package com.torvelix.droid.module.collect.fragment;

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

public class ArticlesCollectFragment_ViewBinding<T extends ArticlesCollectFragment> implements Unbinder {
  protected T target;

  private View viewContentNull;

  @UiThread
  public ArticlesCollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRvCollectOne = Utils.findRequiredViewAsType(source, R.id.rv_collect_one, "field 'mRvCollectOne'", RecyclerView.class);
    target.mSvCollectOne = Utils.findRequiredViewAsType(source, R.id.sv_collect_one, "field 'mSvCollectOne'", SpringView.class);
    target.mLlContentNull = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNull'", LinearLayout.class);
    target.mLlSearchNull = Utils.findRequiredViewAsType(source, R.id.ll_search_null, "field 'mLlSearchNull'", LinearLayout.class);
    target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
    // Looked up once and kept because it fills mTvContentNull and also carries the click listener.
    viewContentNull = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
    target.mTvContentNull = Utils.castView(viewContentNull, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
    
    viewContentNull.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvCollectOne = null;
    target.mSvCollectOne = null;
    target.mLlContentNull = null;
    target.mLlSearchNull = null;
    target.mTvConentText = null;
    target.mTvContentNull = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    viewContentNull.setOnClickListener(null);
    viewContentNull = null;

    this.target = null;
  }
}
