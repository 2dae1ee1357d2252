/*
 * Binds the views of a MakeFragment layout to the fragment's fields, sends clicks from five of
 * those views to its single onViewClicked method, and loads the des_text string array into mDeses.
 * The constructor looks up each view by id under source. Views that also take a click handler are
 * fetched once, cast for the field, and kept in a private field of this class. unbind clears the
 * fragment's view fields, then detaches the kept listeners and drops the target, so it works only
 * once.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MakeFragment_ViewBinding<T extends MakeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the five private view fields keeps a clicked view only so unbind can remove its
   * listener later.
   */
  private View viewTvMakeAgree;

  private View viewCbMakeMen;

  private View viewCbMakeWomen;

  private View viewTvMakeSubmit;

  private View viewRlMakeTime;

  @UiThread
  public MakeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted text names the field in
    // the exception thrown when the view is missing or of another type.
    target.mRvMakeDes = Utils.findRequiredViewAsType(source, R.id.rv_make_des, "field 'mRvMakeDes'", RecyclerView.class);
    // This view is both a field and a click source, so it is looked up once here and reused for
    // the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_make_agree, "field 'mTvMakeAgree' and method 'onViewClicked'");
    target.mTvMakeAgree = Utils.castView(view, R.id.tv_make_agree, "field 'mTvMakeAgree'", TextView.class);
    viewTvMakeAgree = view;
    // The debouncing listener drops a second tap that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same method, which must tell the views apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    target.mEtMakeName = Utils.findRequiredViewAsType(source, R.id.et_make_name, "field 'mEtMakeName'", EditText.class);
    target.mEtMakeAge = Utils.findRequiredViewAsType(source, R.id.et_make_age, "field 'mEtMakeAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_make_men, "field 'mCbMakeMen' and method 'onViewClicked'");
    target.mCbMakeMen = Utils.castView(view, R.id.cb_make_men, "field 'mCbMakeMen'", CheckBox.class);
    viewCbMakeMen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_make_women, "field 'mCbMakeWomen' and method 'onViewClicked'");
    target.mCbMakeWomen = Utils.castView(view, R.id.cb_make_women, "field 'mCbMakeWomen'", CheckBox.class);
    viewCbMakeWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtMakeDes = Utils.findRequiredViewAsType(source, R.id.et_make_des, "field 'mEtMakeDes'", EditText.class);
    target.mTvMakeDesNum = Utils.findRequiredViewAsType(source, R.id.tv_make_des_num, "field 'mTvMakeDesNum'", TextView.class);
    target.mTvMakeTime = Utils.findRequiredViewAsType(source, R.id.tv_make_time, "field 'mTvMakeTime'", TextView.class);
    target.mTvMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'mTvMakeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_make_submit, "field 'mTvMakeSubmit' and method 'onViewClicked'");
    target.mTvMakeSubmit = Utils.castView(view, R.id.tv_make_submit, "field 'mTvMakeSubmit'", TextView.class);
    viewTvMakeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_make_time is bound for clicks only; no fragment field receives it, so this private
    // reference is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.rl_make_time, "method 'onViewClicked'");
    viewRlMakeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mDeses is filled from a resource string array read through the source view's Resources, not
    // from a view lookup.
    target.mDeses = source.getResources().getStringArray(R.array.des_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of reaching
    // the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMakeDes = null;
    target.mTvMakeAgree = null;
    target.mEtMakeName = null;
    target.mEtMakeAge = null;
    target.mCbMakeMen = null;
    target.mCbMakeWomen = null;
    target.mEtMakeDes = null;
    target.mTvMakeDesNum = null;
    target.mTvMakeTime = null;
    target.mTvMakeMoney = null;
    target.mTvMakeSubmit = null;

    // The private references still hold the views at this point, so the listeners can be removed
    // even though the fragment's fields were just cleared.
    viewTvMakeAgree.setOnClickListener(null);
    viewTvMakeAgree = null;
    viewCbMakeMen.setOnClickListener(null);
    viewCbMakeMen = null;
    viewCbMakeWomen.setOnClickListener(null);
    viewCbMakeWomen = null;
    viewTvMakeSubmit.setOnClickListener(null);
    viewTvMakeSubmit = null;
    viewRlMakeTime.setOnClickListener(null);
    viewRlMakeTime = null;

    // Clearing target arms the guard above for any later call.
    this.target = null;
  }
}
