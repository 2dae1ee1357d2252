/*
 * Binds TimeFragment's single RecyclerView from rv_week_list and throws if it is missing or of
 * another type; unbind then clears the field and the target.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class TimeFragment_ViewBinding<T extends TimeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvWeekList = Utils.findRequiredViewAsType(source, R.id.rv_week_list, "field 'mRvWeekList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvWeekList = null;

    this.target = null;
  }
}
