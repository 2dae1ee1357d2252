/*
 * Binds TimeDeteleDialogFragment to its layout. It stores the tip text view in the fragment and
 * routes the confirm and cancel views to onViewClicked through debouncing listeners. Each of those
 * views is kept so unbind can detach it. unbind clears the tip field and both listeners, and it
 * throws if called a second time.
 */
package com.torvelix.droid.module.become.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class TimeDeteleDialogFragment_ViewBinding<T extends TimeDeteleDialogFragment> implements Unbinder {
  protected T target;

  private View viewDeleteOk;

  private View viewDeleteCancel;

  @UiThread
  public TimeDeteleDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if tv_delete_tip is absent or is not a TextView, before any listener is set.
    target.mTvDeleteTip = Utils.findRequiredViewAsType(source, R.id.tv_delete_tip, "field 'mTvDeleteTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_ok, "method 'onViewClicked'");
    viewDeleteOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_cancel, "method 'onViewClicked'");
    viewDeleteCancel = view;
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
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDeleteTip = null;

    // Listeners are removed so the views cannot call into the fragment after unbinding.
    viewDeleteOk.setOnClickListener(null);
    viewDeleteOk = null;
    viewDeleteCancel.setOnClickListener(null);
    viewDeleteCancel = null;

    this.target = null;
  }
}
