/*
 * Connects the feedback screen's views to fields on a FeedBackFragment and sends clicks on five of
 * them to its single onViewClicked method. The constructor looks up each view by id in the given
 * root and stores it on the target. For clickable views it also keeps a private reference so
 * unbind can detach the listener later. A missing id or a view of the wrong class throws during
 * binding, with the field name in the message. After unbind, every bound field on the target and
 * every held view is null.
 */
package com.torvelix.droid.module.user.fragment;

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

public class FeedBackFragment_ViewBinding<T extends FeedBackFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; set in the constructor and nulled in
   * unbind.
   */
  private View viewAddPic;

  private View viewFeedbackSubmit;

  private View viewFeedbackOne;

  private View viewFeedbackTwo;

  private View viewFeedbackThree;

  @UiThread
  public FeedBackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, so a layout change that drops or retypes a view breaks
    // binding at once.
    target.mIvFeedbackOne = Utils.findRequiredViewAsType(source, R.id.iv_feedback_one, "field 'mIvFeedbackOne'", ImageView.class);
    target.mIvFeedbackTwo = Utils.findRequiredViewAsType(source, R.id.iv_feedback_two, "field 'mIvFeedbackTwo'", ImageView.class);
    target.mIvFeedbackThree = Utils.findRequiredViewAsType(source, R.id.iv_feedback_three, "field 'mIvFeedbackThree'", ImageView.class);
    target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
    target.mTvFeedbackNum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'mTvFeedbackNum'", TextView.class);
    target.mTvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'mTvPicNum'", TextView.class);
    target.mRvFeedbackPic = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pic, "field 'mRvFeedbackPic'", RecyclerView.class);
    // This view is both stored in a field and given a click handler, so it is looked up untyped
    // first and cast separately; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onViewClicked'");
    target.mIvAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    viewAddPic = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a fast double tap yields one onViewClicked call; the clicked view is passed on so
    // onViewClicked can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtFeedbackContact = Utils.findRequiredViewAsType(source, R.id.et_feedback_contact, "field 'mEtFeedbackContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "field 'mTvFeedbackSubmit' and method 'onViewClicked'");
    target.mTvFeedbackSubmit = Utils.castView(view, R.id.tv_feedback_submit, "field 'mTvFeedbackSubmit'", TextView.class);
    viewFeedbackSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three rl_feedbac rows get only a click handler and no field on the target; the private
    // holder is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.rl_feedbac_one, "method 'onViewClicked'");
    viewFeedbackOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedbac_two, "method 'onViewClicked'");
    viewFeedbackTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedbac_three, "method 'onViewClicked'");
    viewFeedbackThree = view;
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
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFeedbackOne = null;
    target.mIvFeedbackTwo = null;
    target.mIvFeedbackThree = null;
    target.mEtFeedbackContent = null;
    target.mTvFeedbackNum = null;
    target.mTvPicNum = null;
    target.mRvFeedbackPic = null;
    target.mIvAddPic = null;
    target.mEtFeedbackContact = null;
    target.mTvFeedbackSubmit = null;
    // Listeners are removed before the holders are nulled, since each anonymous listener captures
    // target and would keep the fragment reachable from its view.
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewFeedbackSubmit.setOnClickListener(null);
    viewFeedbackSubmit = null;
    viewFeedbackOne.setOnClickListener(null);
    viewFeedbackOne = null;
    viewFeedbackTwo.setOnClickListener(null);
    viewFeedbackTwo = null;
    viewFeedbackThree.setOnClickListener(null);
    viewFeedbackThree = null;

    this.target = null;
  }
}
