/*
 * Connects RegisterFragment to its layout. The constructor looks up each required view by id,
 * stores the typed ones in the fragment's fields, and gives six clickable views listeners that
 * forward to onViewClicked. Those six views are also kept here so unbind can detach their
 * listeners, clear the fragment's fields and drop the target. Unbind may run only once.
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

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  protected T target;

  /**
   * Each of these view fields holds a clickable view only so that unbind can remove its listener
   * later.
   */
  private View viewRegisterVerify;

  private View viewRegisterCode;

  private View viewPwdState;

  private View viewPwdStateConfirm;

  private View viewRegisterXy;

  private View viewRegisterSubmit;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.mEtRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'mEtRegisterName'", EditText.class);
    target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", EditText.class);
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtRegisterPwd'", EditText.class);
    target.mEtRegisterConfirm = Utils.findRequiredViewAsType(source, R.id.et_register_confirm, "field 'mEtRegisterConfirm'", EditText.class);
    target.mEtRegisterVerify = Utils.findRequiredViewAsType(source, R.id.et_register_verify, "field 'mEtRegisterVerify'", EditText.class);
    target.mEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtRegisterCode'", EditText.class);
    // The captcha image and code button are both fields and click targets, so each is found once,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_register_verify, "field 'mIvRegisterVerify' and method 'onViewClicked'");
    target.mIvRegisterVerify = Utils.castView(view, R.id.iv_register_verify, "field 'mIvRegisterVerify'", ImageView.class);
    viewRegisterVerify = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runnable posted on the
    // main thread has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_code, "field 'mBtRegisterCode' and method 'onViewClicked'");
    target.mBtRegisterCode = Utils.castView(view, R.id.bt_register_code, "field 'mBtRegisterCode'", ButtonTimer.class);
    viewRegisterCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two password toggles, the agreement row and the submit text have no field; only their
    // listener is set and the view kept.
    view = Utils.findRequiredView(source, R.id.rl_pwd_state, "method 'onViewClicked'");
    viewPwdState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd_state_confirm, "method 'onViewClicked'");
    viewPwdStateConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_xy, "method 'onViewClicked'");
    viewRegisterXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_submit, "method 'onViewClicked'");
    viewRegisterSubmit = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtRegisterName = null;
    target.mEtRegisterPhone = null;
    target.mEtRegisterPwd = null;
    target.mEtRegisterConfirm = null;
    target.mEtRegisterVerify = null;
    target.mEtRegisterCode = null;
    target.mIvRegisterVerify = null;
    target.mBtRegisterCode = null;

    // Listeners are removed before the references are cleared, because each listener holds the
    // target and the views may outlive this object.
    viewRegisterVerify.setOnClickListener(null);
    viewRegisterVerify = null;
    viewRegisterCode.setOnClickListener(null);
    viewRegisterCode = null;
    viewPwdState.setOnClickListener(null);
    viewPwdState = null;
    viewPwdStateConfirm.setOnClickListener(null);
    viewPwdStateConfirm = null;
    viewRegisterXy.setOnClickListener(null);
    viewRegisterXy = null;
    viewRegisterSubmit.setOnClickListener(null);
    viewRegisterSubmit = null;

    this.target = null;
  }
}
