/*
 * Connects an EnterDialogFragment to its dialog view. It fills the wheel field and both string
 * arrays and routes the cancel and select buttons to onViewClicked. Later, unbind detaches all of
 * it so the fragment no longer holds the view tree.
 */
package com.torvelix.droid.module.enter.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

public class EnterDialogFragment_ViewBinding<T extends EnterDialogFragment> implements Unbinder {
  protected T target;

  private View viewZodicCancel;

  private View viewZodicSelect;

  @UiThread
  public EnterDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw IllegalStateException when an id is missing from source, so a
    // layout change fails at bind time.
    target.mWvEnter = Utils.findRequiredViewAsType(source, R.id.wv_enter, "field 'mWvEnter'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_zodic_cancel, "method 'onViewClicked'");
    viewZodicCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zodic_select, "method 'onViewClicked'");
    viewZodicSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The arrays come from the view's resources during bind, so they are ready when setupWheelView
    // runs right after.
    Resources res = source.getResources();
    target.mXls = res.getStringArray(R.array.xl_txt);
    target.mIds = res.getStringArray(R.array.id_txt);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvEnter = null;

    viewZodicCancel.setOnClickListener(null);
    viewZodicCancel = null;
    viewZodicSelect.setOnClickListener(null);
    viewZodicSelect = null;

    this.target = null;
  }
}
