/*
 * Binds an ArticlesFragment to its view by storing the list RecyclerView and the SpringView in the
 * target's fields; there are no click bindings. unbind nulls both fields and then target, so the
 * fragment must not use those views afterwards, and a second unbind throws IllegalStateException.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.R;

public class ArticlesFragment_ViewBinding<T extends ArticlesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArticlesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvArticlesList = Utils.findRequiredViewAsType(source, R.id.rv_articles_list, "field 'mRvArticlesList'", RecyclerView.class);
    target.mSvArticlesList = Utils.findRequiredViewAsType(source, R.id.sv_articles_list, "field 'mSvArticlesList'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvArticlesList = null;
    target.mSvArticlesList = null;

    this.target = null;
  }
}
