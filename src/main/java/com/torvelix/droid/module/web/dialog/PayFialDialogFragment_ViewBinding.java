/*
 * Attaches a debounced click listener to tv_pay_fial that calls the fragment's no-argument
 * onViewClicked, and detaches it on unbind.
 */
package com.torvelix.droid.module.web.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class PayFialDialogFragment_ViewBinding<T extends PayFialDialogFragment> implements Unbinder {
  protected T target;

  private View payFialView;

  @UiThread
  public PayFialDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_pay_fial view.
    view = Utils.findRequiredView(source, R.id.tv_pay_fial, "method 'onViewClicked'");
    payFialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail instead of dereferencing the view field, which is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    payFialView.setOnClickListener(null);
    payFialView = null;

    this.target = null;
  }
}
