/*
 * Binds LoginFragment to its layout. The constructor fills the four view fields, attaches
 * debouncing listeners that forward clicks on seven views to onViewClicked, and loads the sex
 * string array into mSex. References to the clickable views are kept so unbind can detach their
 * listeners. unbind also nulls the fragment's view fields and the target, and rejects a second
 * call.
 */
package com.torvelix.droid.module.account.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject repeat calls.
   */
  protected T target;

  /**
   * Click targets kept for unbind; only the submit and register views also back a fragment field.
   */
  private View viewLoginSubmit;

  private View viewRegisterSubmit;

  private View viewLoginState;

  private View viewLoginWechat;

  private View viewLoginQq;

  private View viewLoginXy;

  private View viewForgetPwd;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the layout lacks the id, so a missing view fails when the
    // fragment binds, not on first use.
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    // The login and register buttons are both a field and a click target: one lookup, a cast for
    // the field, and the listener on the raw view.
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'mTvLoginSubmit' and method 'onViewClicked'");
    target.mTvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'mTvLoginSubmit'", TextView.class);
    viewLoginSubmit = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_submit, "field 'mTvRegisterSubmit' and method 'onViewClicked'");
    target.mTvRegisterSubmit = Utils.castView(view, R.id.tv_register_submit, "field 'mTvRegisterSubmit'", TextView.class);
    viewRegisterSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining five targets have no field; they are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_login_state, "method 'onViewClicked'");
    viewLoginState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onViewClicked'");
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_xy, "method 'onViewClicked'");
    viewLoginXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // mSex is filled from resources at bind time, so it is ready before any third-party sign-in
    // callback compares the gender.
    Resources res = source.getResources();
    target.mSex = res.getStringArray(R.array.sex_txt);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared here; mSex keeps its array.
    target.mEtLoginPhone = null;
    target.mEtLoginPwd = null;
    target.mTvLoginSubmit = null;
    target.mTvRegisterSubmit = null;

    // Detaching the listeners stops these views from referencing the fragment after unbind.
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewRegisterSubmit.setOnClickListener(null);
    viewRegisterSubmit = null;
    viewLoginState.setOnClickListener(null);
    viewLoginState = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginXy.setOnClickListener(null);
    viewLoginXy = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;

    this.target = null;
  }
}
