/*
 * Connects an inflated layout to a PayDialogFragment. Three text views are assigned straight into
 * the fragment's fields. Two clickable views both forward to the same onViewClicked handler, which
 * receives the clicked view so it can tell them apart. The binding holds the fragment and both
 * click views until unbind clears them, and unbind may succeed only once.
 */
package com.torvelix.droid.module.web.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class PayDialogFragment_ViewBinding<T extends PayDialogFragment> implements Unbinder {
  protected T target;

  private View payOkView;

  private View payFialView;

  @UiThread
  public PayDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source or has the wrong type, so the
    // layout must contain all five ids.
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mTvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'mTvPayOrder'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_ok, "method 'onViewClicked'");
    payOkView = view;
    // The debouncing listener lets rapid repeated taps produce a single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_fial, "method 'onViewClicked'");
    payFialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPayName = null;
    target.mTvPayOrder = null;
    target.mTvPayTime = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // fragment through these anonymous listeners.
    payOkView.setOnClickListener(null);
    payOkView = null;
    payFialView.setOnClickListener(null);
    payFialView = null;

    this.target = null;
  }
}
