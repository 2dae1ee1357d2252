/*
 * Connects MyConsultantActivity to its layout. The constructor looks up two views by id and stores
 * them in the activity's fields. It then attaches a click listener to seven other views, and each
 * listener forwards to the activity's single onViewClicked. Each of those seven views is also kept
 * in a field here so unbind can detach its listener later. The constructor is meant for the UI
 * thread once the layout exists, and unbind can succeed only once; after it, the activity's bound
 * fields are null.
 */
package com.torvelix.droid.module.become.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MyConsultantActivity_ViewBinding<T extends MyConsultantActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * The seven view fields exist so unbind can remove the listeners set in the constructor.
   */
  private View viewConsultantBack;

  private View viewConsultantBalance;

  private View viewConsultantWithdrawals;

  private View viewConsultantMoney;

  private View viewConsultantRelease;

  private View viewConsultantBespeak;

  private View viewConsultantData;

  @UiThread
  public MyConsultantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that message.
    target.mTvConsultantBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_consultant_balance_money, "field 'mTvConsultantBalanceMoney'", TextView.class);
    target.mEtConsultantMoney = Utils.findRequiredViewAsType(source, R.id.et_consultant_money, "field 'mEtConsultantMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_consultant_back, "method 'onViewClicked'");
    viewConsultantBack = view;
    // DebouncingOnClickListener ignores a repeat click made before the first one has been handled,
    // so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultant_balance, "method 'onViewClicked'");
    viewConsultantBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultant_withdrawals, "method 'onViewClicked'");
    viewConsultantWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_money, "method 'onViewClicked'");
    viewConsultantMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_release, "method 'onViewClicked'");
    viewConsultantRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_bespeak, "method 'onViewClicked'");
    viewConsultantBespeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_data, "method 'onViewClicked'");
    viewConsultantData = view;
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
    // A second call throws, because the first call set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Afterwards, any use of these views inside the activity sees null.
    target.mTvConsultantBalanceMoney = null;
    target.mEtConsultantMoney = null;

    // Removing each listener keeps the views from calling back into the activity once it is
    // unbound.
    viewConsultantBack.setOnClickListener(null);
    viewConsultantBack = null;
    viewConsultantBalance.setOnClickListener(null);
    viewConsultantBalance = null;
    viewConsultantWithdrawals.setOnClickListener(null);
    viewConsultantWithdrawals = null;
    viewConsultantMoney.setOnClickListener(null);
    viewConsultantMoney = null;
    viewConsultantRelease.setOnClickListener(null);
    viewConsultantRelease = null;
    viewConsultantBespeak.setOnClickListener(null);
    viewConsultantBespeak = null;
    viewConsultantData.setOnClickListener(null);
    viewConsultantData = null;

    this.target = null;
  }
}
