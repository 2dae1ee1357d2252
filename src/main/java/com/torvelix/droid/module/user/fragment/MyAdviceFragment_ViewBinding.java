/*
 * Looks up the tab strip and pager of a MyAdviceFragment by id and assigns them to its fields,
 * then nulls them on unbind. Both lookups throw if the id is missing or the view has another
 * class. unbind may run only once and throws on a second call. Neither view gets a click handler,
 * so nothing else needs detaching.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.R;

public class MyAdviceFragment_ViewBinding<T extends MyAdviceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyAdviceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStlAdviceTab = Utils.findRequiredViewAsType(source, R.id.stl_advice_tab, "field 'mStlAdviceTab'", SlidingTabLayout.class);
    target.mVpAdviceBottom = Utils.findRequiredViewAsType(source, R.id.vp_advice_bottom, "field 'mVpAdviceBottom'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStlAdviceTab = null;
    target.mVpAdviceBottom = null;

    this.target = null;
  }
}
