/*
 * Connects a ConversationActivity to its inflated layout. The constructor looks up the title
 * TextView and the back and filter views under source, keeps the two clickable views, and routes
 * their clicks to target.onViewClicked. unbind reverses all of this by clearing the activity
 * field, the listeners and the held views, and it may run only once.
 */
package com.torvelix.droid.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View filterView;

  @UiThread
  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from source, so a
    // layout missing any of these three views fails when binding rather than on first use.
    target.mTvConversationName = Utils.findRequiredViewAsType(source, R.id.tv_conversation_name, "field 'mTvConversationName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails this check because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvConversationName = null;

    backView.setOnClickListener(null);
    backView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    this.target = null;
  }
}
