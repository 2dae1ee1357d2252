/*
 * Connects ForgetPwdFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also routes clicks on five views to
 * onViewClicked through debouncing listeners. The clickable views are kept here so that unbind can
 * detach their listeners. unbind clears the fragment fields and these references and then drops
 * the target, so a second call throws.
 */
package com.torvelix.droid.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

public class ForgetPwdFragment_ViewBinding<T extends ForgetPwdFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Click targets kept only so unbind can remove their listeners; the submit view and the two
   * toggle views have no fragment field.
   */
  private View viewResetPwdVerify;

  private View viewResetPwdCode;

  private View viewResetPwdSubmit;

  private View viewResetPwdState;

  private View viewResetPwdStateConfirm;

  @UiThread
  public ForgetPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the layout lacks the id or
    // holds a view of another type, so a layout change shows up at bind time.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_resetpwd_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_resetpwd_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_resetpwd_confirm, "field 'mEtPwdConfirm'", EditText.class);
    target.mEtResetPwdVerify = Utils.findRequiredViewAsType(source, R.id.et_resetpwd_verify, "field 'mEtResetPwdVerify'", EditText.class);
    target.mEtResetPwdCode = Utils.findRequiredViewAsType(source, R.id.et_resetpwd_code, "field 'mEtResetPwdCode'", EditText.class);
    // The captcha image and the SMS button are both a field and a click target, so one lookup
    // serves both: castView types the view for the field, and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_resetpwd_verify, "field 'mIvResetPwdVerify' and method 'onViewClicked'");
    target.mIvResetPwdVerify = Utils.castView(view, R.id.iv_resetpwd_verify, "field 'mIvResetPwdVerify'", ImageView.class);
    viewResetPwdVerify = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before handing
    // the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_resetpwd_code, "field 'mBtResetPwdCode' and method 'onViewClicked'");
    target.mBtResetPwdCode = Utils.castView(view, R.id.bt_resetpwd_code, "field 'mBtResetPwdCode'", ButtonTimer.class);
    viewResetPwdCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetpwd_submit, "method 'onViewClicked'");
    viewResetPwdSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resetpwd_state, "method 'onViewClicked'");
    viewResetPwdState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resetpwd_state_confirm, "method 'onViewClicked'");
    viewResetPwdStateConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be released only once; a second unbind fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtPwdConfirm = null;
    target.mEtResetPwdVerify = null;
    target.mEtResetPwdCode = null;
    target.mIvResetPwdVerify = null;
    target.mBtResetPwdCode = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    viewResetPwdVerify.setOnClickListener(null);
    viewResetPwdVerify = null;
    viewResetPwdCode.setOnClickListener(null);
    viewResetPwdCode = null;
    viewResetPwdSubmit.setOnClickListener(null);
    viewResetPwdSubmit = null;
    viewResetPwdState.setOnClickListener(null);
    viewResetPwdState = null;
    viewResetPwdStateConfirm.setOnClickListener(null);
    viewResetPwdStateConfirm = null;

    this.target = null;
  }
}
