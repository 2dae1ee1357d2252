/*
 * Wires an AddEnterFragment to its layout. Each text, list, input, checkbox and image view is
 * looked up by id into the fragment's fields. The clickable views get listeners that all forward
 * to the fragment's single onViewClicked(View). Views are resolved in a fixed order, and a missing
 * id or a wrong type stops binding with an exception. unbind reverses the work by nulling every
 * field and detaching each of the 12 listeners, and it may be called only once per binding.
 */
package com.torvelix.droid.module.enter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class AddEnterFragment_ViewBinding<T extends AddEnterFragment> implements Unbinder {
  protected T target;

  /**
   * Each private view field keeps a click target so unbind can remove its listener. The three rl_
   * rows and tv_enter_next are held only here, because the fragment has no field for them.
   */
  private View viewCbEnterMen;

  private View viewCbEnterWomen;

  private View viewIvEnterPic;

  private View viewIvEnterOneClose;

  private View viewIvEnterTwoClose;

  private View viewIvEnterThreeClose;

  private View viewIvEnterIdZ;

  private View viewIvEnterIdF;

  private View viewRlEnterAddress;

  private View viewRlEnterId;

  private View viewRlEnterXl;

  private View viewTvEnterNext;

  /**
   * Runs on the UI thread with source as the fragment's root view, and every lookup below searches
   * within source.
   */
  @UiThread
  public AddEnterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Views that only display or collect data are found and cast in one step. The description
    // string names the field in the exception raised when the id is absent.
    target.mTvEnterXl = Utils.findRequiredViewAsType(source, R.id.tv_enter_xl, "field 'mTvEnterXl'", TextView.class);
    target.mRvEnterXl = Utils.findRequiredViewAsType(source, R.id.rv_enter_xl, "field 'mRvEnterXl'", RecyclerView.class);
    target.mTvEnterXlNum = Utils.findRequiredViewAsType(source, R.id.tv_enter_xl_num, "field 'mTvEnterXlNum'", TextView.class);
    target.mRvEnterZz = Utils.findRequiredViewAsType(source, R.id.rv_enter_zz, "field 'mRvEnterZz'", RecyclerView.class);
    target.mTvEnterZzNum = Utils.findRequiredViewAsType(source, R.id.tv_enter_zz_num, "field 'mTvEnterZzNum'", TextView.class);
    target.mEtEnterName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'mEtEnterName'", EditText.class);
    View view;
    // Views that are both a field and a click target are found once and then cast with castView.
    // The same instance is stored in the fragment and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.cb_enter_men, "field 'mCbEnterMen' and method 'onViewClicked'");
    target.mCbEnterMen = Utils.castView(view, R.id.cb_enter_men, "field 'mCbEnterMen'", CheckBox.class);
    viewCbEnterMen = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, and
    // doClick passes the tapped view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The women checkbox follows the same path as the men checkbox: its own listener, the same
    // shared handler.
    view = Utils.findRequiredView(source, R.id.cb_enter_women, "field 'mCbEnterWomen' and method 'onViewClicked'");
    target.mCbEnterWomen = Utils.castView(view, R.id.cb_enter_women, "field 'mCbEnterWomen'", CheckBox.class);
    viewCbEnterWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_pic, "field 'mIvEnterPic' and method 'onViewClicked'");
    target.mIvEnterPic = Utils.castView(view, R.id.iv_enter_pic, "field 'mIvEnterPic'", ImageView.class);
    viewIvEnterPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the three close icons gets its own listener, but all of them reach the same handler,
    // which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_enter_one_close, "field 'mIvEnterOneClose' and method 'onViewClicked'");
    target.mIvEnterOneClose = Utils.castView(view, R.id.iv_enter_one_close, "field 'mIvEnterOneClose'", ImageView.class);
    viewIvEnterOneClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_two_close, "field 'mIvEnterTwoClose' and method 'onViewClicked'");
    target.mIvEnterTwoClose = Utils.castView(view, R.id.iv_enter_two_close, "field 'mIvEnterTwoClose'", ImageView.class);
    viewIvEnterTwoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_three_close, "field 'mIvEnterThreeClose' and method 'onViewClicked'");
    target.mIvEnterThreeClose = Utils.castView(view, R.id.iv_enter_three_close, "field 'mIvEnterThreeClose'", ImageView.class);
    viewIvEnterThreeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are assigned to fields only and get no listener.
    target.mEtEnterAge = Utils.findRequiredViewAsType(source, R.id.et_enter_age, "field 'mEtEnterAge'", EditText.class);
    target.mTvMakeAddress = Utils.findRequiredViewAsType(source, R.id.tv_make_address, "field 'mTvMakeAddress'", TextView.class);
    target.mTvEnterId = Utils.findRequiredViewAsType(source, R.id.tv_enter_id, "field 'mTvEnterId'", TextView.class);
    target.mEtMakeId = Utils.findRequiredViewAsType(source, R.id.et_make_id, "field 'mEtMakeId'", EditText.class);
    // The two id images take the same combined field-and-listener path as the checkboxes.
    view = Utils.findRequiredView(source, R.id.iv_enter_id_z, "field 'mIvEnterIdZ' and method 'onViewClicked'");
    target.mIvEnterIdZ = Utils.castView(view, R.id.iv_enter_id_z, "field 'mIvEnterIdZ'", ImageView.class);
    viewIvEnterIdZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_id_f, "field 'mIvEnterIdF' and method 'onViewClicked'");
    target.mIvEnterIdF = Utils.castView(view, R.id.iv_enter_id_f, "field 'mIvEnterIdF'", ImageView.class);
    viewIvEnterIdF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mEtEnterDes, mEtEnterTx and mEtEnterLy are bound as fields only, with no click handling.
    target.mEtEnterDes = Utils.findRequiredViewAsType(source, R.id.et_enter_des, "field 'mEtEnterDes'", EditText.class);
    target.mEtEnterTx = Utils.findRequiredViewAsType(source, R.id.et_enter_tx, "field 'mEtEnterTx'", EditText.class);
    target.mEtEnterLy = Utils.findRequiredViewAsType(source, R.id.et_enter_ly, "field 'mEtEnterLy'", EditText.class);
    // From here on the views are click targets with no fragment field, so the lookup result goes
    // straight into the private reference and the listener.
    view = Utils.findRequiredView(source, R.id.rl_enter_address, "method 'onViewClicked'");
    viewRlEnterAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_id, "method 'onViewClicked'");
    viewRlEnterId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_xl, "method 'onViewClicked'");
    viewRlEnterXl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_enter_next is bound last, so a missing view earlier in the layout throws before any
    // next-button listener exists.
    view = Utils.findRequiredView(source, R.id.tv_enter_next, "method 'onViewClicked'");
    viewTvEnterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null at the end of the first call, so a second call finds null here and
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the views of the old layout.
    target.mTvEnterXl = null;
    target.mRvEnterXl = null;
    target.mTvEnterXlNum = null;
    target.mRvEnterZz = null;
    target.mTvEnterZzNum = null;
    target.mEtEnterName = null;
    target.mCbEnterMen = null;
    target.mCbEnterWomen = null;
    target.mIvEnterPic = null;
    target.mIvEnterOneClose = null;
    target.mIvEnterTwoClose = null;
    target.mIvEnterThreeClose = null;
    target.mEtEnterAge = null;
    target.mTvMakeAddress = null;
    target.mTvEnterId = null;
    target.mEtMakeId = null;
    target.mIvEnterIdZ = null;
    target.mIvEnterIdF = null;
    target.mEtEnterDes = null;
    target.mEtEnterTx = null;
    target.mEtEnterLy = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls back into the fragment.
    viewCbEnterMen.setOnClickListener(null);
    viewCbEnterMen = null;
    viewCbEnterWomen.setOnClickListener(null);
    viewCbEnterWomen = null;
    viewIvEnterPic.setOnClickListener(null);
    viewIvEnterPic = null;
    viewIvEnterOneClose.setOnClickListener(null);
    viewIvEnterOneClose = null;
    viewIvEnterTwoClose.setOnClickListener(null);
    viewIvEnterTwoClose = null;
    viewIvEnterThreeClose.setOnClickListener(null);
    viewIvEnterThreeClose = null;
    viewIvEnterIdZ.setOnClickListener(null);
    viewIvEnterIdZ = null;
    viewIvEnterIdF.setOnClickListener(null);
    viewIvEnterIdF = null;
    viewRlEnterAddress.setOnClickListener(null);
    viewRlEnterAddress = null;
    viewRlEnterId.setOnClickListener(null);
    viewRlEnterId = null;
    viewRlEnterXl.setOnClickListener(null);
    viewRlEnterXl = null;
    viewTvEnterNext.setOnClickListener(null);
    viewTvEnterNext = null;

    this.target = null;
  }
}
