/*
 * Connects AdmireFragment to its layout. The constructor fills twelve view fields on the fragment
 * and attaches a debounced click listener to eight views, each of which forwards to onViewClicked,
 * where the view id picks the action. The five amount views are both fields and click targets, the
 * two payment rows and submit are click targets only, and the rest are plain fields. Every clicked
 * view is also kept here so that unbind can remove its listener; unbind then nulls the fragment's
 * fields and the target, and a second call throws.
 */
package com.torvelix.droid.module.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class AdmireFragment_ViewBinding<T extends AdmireFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * These eight fields keep the clicked views for unbind. Three of them, the two pay rows and
   * submit, have no matching field on the fragment.
   */
  private View admireOneView;

  private View admireTwoView;

  private View admireThreeView;

  private View admireFourView;

  private View admireFiveView;

  private View payAliView;

  private View payWechatView;

  private View paySubmitView;

  @UiThread
  public AdmireFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvAdmireHead = Utils.findRequiredViewAsType(source, R.id.iv_admire_head, "field 'mIvAdmireHead'", ImageView.class);
    target.mTvAdmireName = Utils.findRequiredViewAsType(source, R.id.tv_admire_name, "field 'mTvAdmireName'", TextView.class);
    target.mTvAdmireTitle = Utils.findRequiredViewAsType(source, R.id.tv_admire_title, "field 'mTvAdmireTitle'", TextView.class);
    View view;
    // One lookup as a plain View serves both the field cast and the listener; the description
    // names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_admire_one, "field 'mTvAdmireOne' and method 'onViewClicked'");
    // Throws if the view is not a TextView, before any listener is attached.
    target.mTvAdmireOne = Utils.castView(view, R.id.tv_admire_one, "field 'mTvAdmireOne'", TextView.class);
    admireOneView = view;
    // The debounced listener drops a rapid repeat click, so a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admire_two, "field 'mTvAdmireTwo' and method 'onViewClicked'");
    target.mTvAdmireTwo = Utils.castView(view, R.id.tv_admire_two, "field 'mTvAdmireTwo'", TextView.class);
    admireTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admire_three, "field 'mTvAdmireThree' and method 'onViewClicked'");
    target.mTvAdmireThree = Utils.castView(view, R.id.tv_admire_three, "field 'mTvAdmireThree'", TextView.class);
    admireThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admire_four, "field 'mTvAdmireFour' and method 'onViewClicked'");
    target.mTvAdmireFour = Utils.castView(view, R.id.tv_admire_four, "field 'mTvAdmireFour'", TextView.class);
    admireFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_admire_five, "field 'mRlAdmireFive' and method 'onViewClicked'");
    target.mRlAdmireFive = Utils.castView(view, R.id.rl_admire_five, "field 'mRlAdmireFive'", RelativeLayout.class);
    admireFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Neither the unit text nor the money field gets a click listener; the fragment attaches the
    // money field's focus listener itself in initView.
    target.mTvAdmireUnit = Utils.findRequiredViewAsType(source, R.id.tv_admire_unit, "field 'mTvAdmireUnit'", TextView.class);
    target.mEtAdmireMoney = Utils.findRequiredViewAsType(source, R.id.et_admire_money, "field 'mEtAdmireMoney'", EditText.class);
    target.mCbPayAli = Utils.findRequiredViewAsType(source, R.id.cb_pay_ali, "field 'mCbPayAli'", CheckBox.class);
    target.mCbPayWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechat, "field 'mCbPayWechat'", CheckBox.class);
    // The payment rows take the clicks, while the fragment shows the choice through mCbPayAli and
    // mCbPayWechat.
    view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    payAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
    payWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit is click-only; onViewClicked starts the payment from here.
    view = Utils.findRequiredView(source, R.id.tv_pay_submit, "method 'onViewClicked'");
    paySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, before the listener fields below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the fragment's references to the view tree.
    target.mIvAdmireHead = null;
    target.mTvAdmireName = null;
    target.mTvAdmireTitle = null;
    target.mTvAdmireOne = null;
    target.mTvAdmireTwo = null;
    target.mTvAdmireThree = null;
    target.mTvAdmireFour = null;
    target.mRlAdmireFive = null;
    target.mTvAdmireUnit = null;
    target.mEtAdmireMoney = null;
    target.mCbPayAli = null;
    target.mCbPayWechat = null;

    // Removing each listener stops the views from holding a path back to the fragment through the
    // target.
    admireOneView.setOnClickListener(null);
    admireOneView = null;
    admireTwoView.setOnClickListener(null);
    admireTwoView = null;
    admireThreeView.setOnClickListener(null);
    admireThreeView = null;
    admireFourView.setOnClickListener(null);
    admireFourView = null;
    admireFiveView.setOnClickListener(null);
    admireFiveView = null;
    payAliView.setOnClickListener(null);
    payAliView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    paySubmitView.setOnClickListener(null);
    paySubmitView = null;

    this.target = null;
  }
}
