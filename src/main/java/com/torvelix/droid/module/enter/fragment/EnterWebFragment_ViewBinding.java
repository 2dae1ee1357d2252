/*
 * Attaches an EnterWebFragment to its layout by filling mWvEnterHtml and sending agree-button taps
 * to onViewClicked; unbind undoes both.
 */
package com.torvelix.droid.module.enter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class EnterWebFragment_ViewBinding<T extends EnterWebFragment> implements Unbinder {
  protected T target;

  private View viewEnterAgree;

  @UiThread
  public EnterWebFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWvEnterHtml = Utils.findRequiredViewAsType(source, R.id.wv_enter_html, "field 'mWvEnterHtml'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_enter_agree, "method 'onViewClicked'");
    viewEnterAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed along here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvEnterHtml = null;

    // Removing the listener first stops a view that lingers from calling into the fragment.
    viewEnterAgree.setOnClickListener(null);
    viewEnterAgree = null;

    this.target = null;
  }
}
