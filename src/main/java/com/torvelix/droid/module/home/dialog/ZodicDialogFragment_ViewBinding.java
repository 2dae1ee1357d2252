/*
 * Binds a ZodicDialogFragment to its view: it stores the wheel view in the target's mWvZodic,
 * sends clicks on the cancel and select views to the target's onViewClicked, and loads the
 * zodic_txt string array into mZodic. unbind clears the wheel field and both listeners, then nulls
 * target, so a second call throws.
 */
package com.torvelix.droid.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

public class ZodicDialogFragment_ViewBinding<T extends ZodicDialogFragment> implements Unbinder {
  protected T target;

  private View viewZodicCancel;

  private View viewZodicSelect;

  @UiThread
  public ZodicDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This typed lookup fails if the view is missing or is not a WheelView.
    target.mWvZodic = Utils.findRequiredViewAsType(source, R.id.wv_zodic, "field 'mWvZodic'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_zodic_cancel, "method 'onViewClicked'");
    viewZodicCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zodic_select, "method 'onViewClicked'");
    viewZodicSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array is read once, at bind time, from the source view's resources. Unlike mWvZodic,
    // unbind leaves it on the target.
    target.mZodic = source.getResources().getStringArray(R.array.zodic_txt);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvZodic = null;

    viewZodicCancel.setOnClickListener(null);
    viewZodicCancel = null;
    viewZodicSelect.setOnClickListener(null);
    viewZodicSelect = null;

    this.target = null;
  }
}
