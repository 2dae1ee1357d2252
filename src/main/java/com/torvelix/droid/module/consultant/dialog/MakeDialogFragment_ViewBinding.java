/*
 * Wires the dialog's two buttons to its onViewClicked through debounced click listeners, keeping
 * the views so unbind can detach them and drop the reference to the dialog.
 */
package com.torvelix.droid.module.consultant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MakeDialogFragment_ViewBinding<T extends MakeDialogFragment> implements Unbinder {
  protected T target;

  private View deleteOkView;

  private View cancelView;

  @UiThread
  public MakeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with the description naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_delete_ok, "method 'onViewClicked'");
    deleteOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listeners drops their captured reference to the target.
    deleteOkView.setOnClickListener(null);
    deleteOkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
