/*
 * Binds ArticleTypeDialogFragment to its dialog layout. It finds the wheel view and routes the
 * cancel and select clicks to onViewClicked through debouncing listeners. It also loads the type
 * string array from the view's resources into mTypes. unbind detaches both listeners and clears
 * the wheel field, and it succeeds only once.
 */
package com.torvelix.droid.module.become.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

public class ArticleTypeDialogFragment_ViewBinding<T extends ArticleTypeDialogFragment> implements Unbinder {
  protected T target;

  private View viewZodicCancel;

  private View viewZodicSelect;

  @UiThread
  public ArticleTypeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if wv_article is absent or is not a WheelView, before any listener is attached.
    target.mWvArticle = Utils.findRequiredViewAsType(source, R.id.wv_article, "field 'mWvArticle'", WheelView.class);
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
    Resources res = source.getResources();
    // The array is read at bind time, so mTypes is filled before initWheel in onCreateDialog
    // iterates over it.
    target.mTypes = res.getStringArray(R.array.aritcle_type_txt);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvArticle = null;

    // Detaching these listeners stops later clicks from reaching the fragment.
    viewZodicCancel.setOnClickListener(null);
    viewZodicCancel = null;
    viewZodicSelect.setOnClickListener(null);
    viewZodicSelect = null;

    this.target = null;
  }
}
