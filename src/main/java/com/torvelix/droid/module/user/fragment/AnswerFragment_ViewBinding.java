/*
 * Binds the views of an answer-list screen onto an AnswerFragment and later releases them. The
 * constructor looks up each required view in the inflated layout and stores it in the fragment's
 * field. It also wires the empty-content text so that a tap calls the fragment's onViewClicked.
 * unbind reverses all of this, and the binding must be unbound only once, since a second call
 * throws.
 */
package com.torvelix.droid.module.user.fragment;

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

public class AnswerFragment_ViewBinding<T extends AnswerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener that the constructor set on the
   * empty-content text.
   */
  private View viewContentNull;

  @UiThread
  public AnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvAnswerList = Utils.findRequiredViewAsType(source, R.id.rv_answer_list, "field 'mRvAnswerList'", RecyclerView.class);
    target.mSvAnswerList = Utils.findRequiredViewAsType(source, R.id.sv_answer_list, "field 'mSvAnswerList'", SpringView.class);
    target.mTvConentText = Utils.findRequiredViewAsType(source, R.id.tv_conent_text, "field 'mTvConentText'", TextView.class);
    // Fetched as a plain View first because the same view serves both as a typed field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_content_null, "field 'mTvContentNull' and method 'onViewClicked'");
    target.mTvContentNull = Utils.castView(view, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
    viewContentNull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Fails fast on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvAnswerList = null;
    target.mSvAnswerList = null;
    target.mTvConentText = null;
    target.mTvContentNull = null;
    target.mLlContentNull = null;

    // Clearing the listener drops the anonymous class that holds the fragment, so the view stops
    // referencing it.
    viewContentNull.setOnClickListener(null);
    viewContentNull = null;

    this.target = null;
  }
}
