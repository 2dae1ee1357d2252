/*
 * Binds a CacheDialogFragment to its view: the constructor finds the delete-confirm and cancel
 * views and sends clicks on either one to the target's onViewClicked through debouncing listeners,
 * and unbind removes those listeners. The constructor must run first, and unbind can run only
 * once, because a second call finds target null and throws.
 */
package com.torvelix.droid.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class CacheDialogFragment_ViewBinding<T extends CacheDialogFragment> implements Unbinder {
  protected T target;

  private View viewDeleteOk;

  private View viewCacheCancel;

  @UiThread
  public CacheDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both views. The
    // description string names this binding in that error message.
    view = Utils.findRequiredView(source, R.id.tv_delete_ok, "method 'onViewClicked'");
    viewDeleteOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_cancel, "method 'onViewClicked'");
    viewCacheCancel = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewDeleteOk.setOnClickListener(null);
    viewDeleteOk = null;
    viewCacheCancel.setOnClickListener(null);
    viewCacheCancel = null;

    this.target = null;
  }
}
