/*
 * Binds MakePayFragment's name, amount, two checkboxes and submit text to its fields, and routes
 * clicks on the submit text and the two payment rows to onViewClicked. A required view that is
 * missing from the layout or has another type makes the constructor throw, and the exception names
 * the field. unbind clears the fields, removes the three listeners and drops the target. Because
 * target is then null, a second call throws IllegalStateException.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MakePayFragment_ViewBinding<T extends MakePayFragment> implements Unbinder {
  protected T target;

  /**
   * The three private view fields exist only so unbind can detach the listeners set below.
   */
  private View viewTvPaySubmit;

  private View viewRlPayAli;

  private View viewRlPayWechat;

  @UiThread
  public MakePayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mCbPayAli = Utils.findRequiredViewAsType(source, R.id.cb_pay_ali, "field 'mCbPayAli'", CheckBox.class);
    target.mCbPayWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechat, "field 'mCbPayWechat'", CheckBox.class);
    // The submit view is both a field and a click source, so it is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay_submit, "field 'mTvPaySubmit' and method 'onViewClicked'");
    target.mTvPaySubmit = Utils.castView(view, R.id.tv_pay_submit, "field 'mTvPaySubmit'", TextView.class);
    viewTvPaySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The payment rows have no fragment field; clicking one selects the payment type in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    viewRlPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
    viewRlPayWechat = view;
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

    target.mTvPayName = null;
    target.mTvPayMoney = null;
    target.mCbPayAli = null;
    target.mCbPayWechat = null;
    target.mTvPaySubmit = null;

    // The listeners are removed through these private references because the fragment's fields
    // were already cleared above.
    viewTvPaySubmit.setOnClickListener(null);
    viewTvPaySubmit = null;
    viewRlPayAli.setOnClickListener(null);
    viewRlPayAli = null;
    viewRlPayWechat.setOnClickListener(null);
    viewRlPayWechat = null;

    // Setting target to null makes any later unbind fail at the guard.
    this.target = null;
  }
}
