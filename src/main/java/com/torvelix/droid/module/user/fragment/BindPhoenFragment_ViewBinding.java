/*
 * Binds the phone-binding form views onto a BindPhoenFragment. Taps on the captcha image and on
 * the code button are routed to the fragment's onViewClicked with the tapped view, so the fragment
 * can switch on its id. unbind nulls the fields, detaches both listeners and clears the target,
 * and it throws if called a second time.
 */
package com.torvelix.droid.module.user.fragment;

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

public class BindPhoenFragment_ViewBinding<T extends BindPhoenFragment> implements Unbinder {
  protected T target;

  /**
   * These two references exist only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewPicCode;

  private View viewPhoenCode;

  @UiThread
  public BindPhoenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic_code, "field 'mIvPicCode' and method 'onViewClicked'");
    target.mIvPicCode = Utils.castView(view, R.id.iv_pic_code, "field 'mIvPicCode'", ImageView.class);
    viewPicCode = view;
    // The debouncing wrapper forwards the clicked view itself, which onViewClicked needs in order
    // to tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'mEtPicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_phoen_code, "field 'mBtPhoenCode' and method 'onViewClicked'");
    target.mBtPhoenCode = Utils.castView(view, R.id.bt_phoen_code, "field 'mBtPhoenCode'", ButtonTimer.class);
    viewPhoenCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhoneNum = null;
    target.mIvPicCode = null;
    target.mEtPicCode = null;
    target.mBtPhoenCode = null;
    target.mEtPhoneCode = null;

    // Removing the listeners drops the anonymous classes that capture the fragment.
    viewPicCode.setOnClickListener(null);
    viewPicCode = null;
    viewPhoenCode.setOnClickListener(null);
    viewPhoenCode = null;

    this.target = null;
  }
}
