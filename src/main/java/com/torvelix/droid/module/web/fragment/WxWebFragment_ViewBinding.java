/*
 * Fills the fragment's mWvUrl from the wv_url WebView in the given view and clears it again on
 * unbind, so later use of the field sees null.
 */
package com.torvelix.droid.module.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class WxWebFragment_ViewBinding<T extends WxWebFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WxWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout has no WebView with the wv_url id.
    target.mWvUrl = Utils.findRequiredViewAsType(source, R.id.wv_url, "field 'mWvUrl'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvUrl = null;

    this.target = null;
  }
}
