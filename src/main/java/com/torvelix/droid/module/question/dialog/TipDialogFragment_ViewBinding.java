/*
 * Wires the two buttons of a TipDialogFragment, the delete confirm and the cancel, to its
 * onViewClicked through debouncing listeners; unbind removes both listeners once.
 */
package com.torvelix.droid.module.question.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class TipDialogFragment_ViewBinding<T extends TipDialogFragment> implements Unbinder {
  protected T target;

  private View viewDeleteOk;

  private View viewCacheCancel;

  @UiThread
  public TipDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming onViewClicked if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_delete_ok, "method 'onViewClicked'");
    viewDeleteOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_cancel, "method 'onViewClicked'");
    viewCacheCancel = view;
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
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners releases the click handlers' hold on the fragment.
    viewDeleteOk.setOnClickListener(null);
    viewDeleteOk = null;
    viewCacheCancel.setOnClickListener(null);
    viewCacheCancel = null;

    this.target = null;
  }
}
