/*
 * Connects UsefulDialogFragment to its inflated dialog view. The constructor fills the fragment's
 * prompt text field and attaches debounced click listeners to the confirm and cancel views, and
 * both listeners call onViewClicked, which tells them apart by view id. The two clicked views are
 * kept here so that unbind can remove their listeners, clear every reference and make any second
 * unbind throw.
 */
package com.torvelix.droid.module.detail.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class UsefulDialogFragment_ViewBinding<T extends UsefulDialogFragment> implements Unbinder {
  protected T target;

  private View cacheCancelView;

  private View deleteOkView;

  @UiThread
  public UsefulDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view has no such id or it is not a TextView; the quoted text names the field
    // in that error.
    target.mTvSignContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_content, "field 'mTvSignContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete_ok, "method 'onViewClicked'");
    deleteOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache_cancel, "method 'onViewClicked'");
    cacheCancelView = view;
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
    // A null target marks bindings that were already cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSignContent = null;

    deleteOkView.setOnClickListener(null);
    deleteOkView = null;
    cacheCancelView.setOnClickListener(null);
    cacheCancelView = null;

    this.target = null;
  }
}
