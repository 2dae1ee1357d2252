/*
 * Binds the tab strip and pager of a MyCollectFragment and loads its collect_text tab titles. View
 * lookups throw if an id is missing or the view has the wrong class. The titles come from the
 * source view's Resources, so they follow its current configuration. unbind clears only the two
 * views and throws if called again.
 */
package com.torvelix.droid.module.user.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.R;

public class MyCollectFragment_ViewBinding<T extends MyCollectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStlCollectTab = Utils.findRequiredViewAsType(source, R.id.stl_collect_tab, "field 'mStlCollectTab'", SlidingTabLayout.class);
    target.mVpCollectBottom = Utils.findRequiredViewAsType(source, R.id.vp_collect_bottom, "field 'mVpCollectBottom'", ViewPager.class);
    // The string array is set on the target once per binding; unbind leaves it in place since it
    // holds no view.
    Resources res = source.getResources();
    target.mTabs = res.getStringArray(R.array.collect_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStlCollectTab = null;
    target.mVpCollectBottom = null;

    this.target = null;
  }
}
