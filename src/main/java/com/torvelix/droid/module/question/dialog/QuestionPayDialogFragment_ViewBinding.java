/*
 * Connects a QuestionPayDialogFragment to its inflated layout: the constructor looks up the two
 * price TextViews and two payment CheckBoxes, assigns them into the fragment, and wires four
 * clickable views to its onViewClicked. unbind reverses this by nulling the fragment fields,
 * removing the listeners and dropping the target, and may be called only once.
 */
package com.torvelix.droid.module.question.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class QuestionPayDialogFragment_ViewBinding<T extends QuestionPayDialogFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  private View viewPayAli;

  private View viewPayWechat;

  private View viewPayConfirm;

  private View viewPayCancel;

  @UiThread
  public QuestionPayDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type.
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvPayUrgent = Utils.findRequiredViewAsType(source, R.id.tv_pay_urgent, "field 'mTvPayUrgent'", TextView.class);
    target.mCbPayAli = Utils.findRequiredViewAsType(source, R.id.cb_pay_ali, "field 'mCbPayAli'", CheckBox.class);
    target.mCbPayWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechat, "field 'mCbPayWechat'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    viewPayAli = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, guarding confirm against a double post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
    viewPayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_confirm, "method 'onViewClicked'");
    viewPayConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_cancel, "method 'onViewClicked'");
    viewPayCancel = view;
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
    // A second call finds the target null and throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPayMoney = null;
    target.mTvPayUrgent = null;
    target.mCbPayAli = null;
    target.mCbPayWechat = null;

    // The clickable views are kept in fields only so their listeners can be removed here.
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayWechat.setOnClickListener(null);
    viewPayWechat = null;
    viewPayConfirm.setOnClickListener(null);
    viewPayConfirm = null;
    viewPayCancel.setOnClickListener(null);
    viewPayCancel = null;

    this.target = null;
  }
}
