/*
 * Connects a MyMakeFragment to its views when constructed and disconnects them in unbind. Each
 * view lookup throws IllegalStateException naming the field if the id is absent or the view has
 * another class, so binding fails at once rather than leaving a null field. The title array holds
 * no view, so unbind leaves it on the target. A second unbind throws because target is already
 * null.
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

/**
 * Binds stl_make_tab and vp_make_bottom into the fields named mStlMakeTab and mVpMakeBottom,
 * and loads the make_text titles.
 */
public class MyMakeFragment_ViewBinding<T extends MyMakeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyMakeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStlMakeTab = Utils.findRequiredViewAsType(source, R.id.stl_make_tab, "field 'mStlMakeTab'", SlidingTabLayout.class);
    target.mVpMakeBottom = Utils.findRequiredViewAsType(source, R.id.vp_make_bottom, "field 'mVpMakeBottom'", ViewPager.class);
    Resources res = source.getResources();
    target.mTabs = res.getStringArray(R.array.make_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStlMakeTab = null;
    target.mVpMakeBottom = null;

    this.target = null;
  }
}
