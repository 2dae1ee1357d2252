/*
 * Binds the views of the question-and-answer collection fragment to its fields and routes taps on
 * the empty-state text to onViewClicked. The constructor looks up each required view by id in the
 * inflated layout and casts it to the field's type. It keeps that one clickable view so unbind can
 * detach its listener. unbind then clears every field it set, and this binding cannot be used
 * again afterwards.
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

public class QACollectFragment_ViewBinding<T extends QACollectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it added.
   */
  private View viewContentNull;

  @UiThread
  public QACollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLlContentNull = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNull'", LinearLayout.class);
    target.mRvCollectThree = Utils.findRequiredViewAsType(source, R.id.rv_collect_three, "field 'mRvCollectThree'", RecyclerView.class);
    target.mSvCollectThree = Utils.findRequiredViewAsType(source, R.id.sv_collect_three, "field 'mSvCollectThree'", SpringView.class);
    target.mLlSearchNull = Utils.findRequiredViewAsType(source, R.id.ll_search_null, "field 'mLlSearchNull'", LinearLayout.class);
    target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
    // Looked up once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
    target.mTvContentNull = Utils.castView(view, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
    viewContentNull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContentNull = null;
    target.mRvCollectThree = null;
    target.mSvCollectThree = null;
    target.mLlSearchNull = null;
    target.mTvConentText = null;
    target.mTvContentNull = null;

    // Removing the listener means a view that outlives the fragment no longer calls back into it.
    viewContentNull.setOnClickListener(null);
    viewContentNull = null;

    this.target = null;
  }
}
