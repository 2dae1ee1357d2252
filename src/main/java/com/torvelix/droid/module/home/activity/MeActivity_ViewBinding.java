/*
 * Binds a MeActivity to its layout. The constructor fills five view fields on the activity and
 * loads the profile_text string array into mProfiles. It also attaches click listeners to the
 * enter text, the name row and the back view, each forwarding to onViewClicked. unbind nulls those
 * view fields, removes the three listeners, drops the held views, and throws if called a second
 * time.
 */
package com.torvelix.droid.module.home.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class MeActivity_ViewBinding<T extends MeActivity> implements Unbinder {
  protected T target;

  private View fiveEnterView;

  private View fourNameView;

  private View fiveBackView;

  @UiThread
  public MeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvFourName = Utils.findRequiredViewAsType(source, R.id.tv_four_name, "field 'mTvFourName'", TextView.class);
    View view;
    // tv_five_enter and rl_four_name are each looked up once as a plain View. That View is then
    // cast for the activity field and also kept here so its listener can be removed later.
    // castView fails if the view is not of the stated class.
    view = Utils.findRequiredView(source, R.id.tv_five_enter, "field 'mTvFiveEnter' and method 'onViewClicked'");
    target.mTvFiveEnter = Utils.castView(view, R.id.tv_five_enter, "field 'mTvFiveEnter'", TextView.class);
    fiveEnterView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvFourHead = Utils.findRequiredViewAsType(source, R.id.iv_four_head, "field 'mIvFourHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_four_name, "field 'mRlFourName' and method 'onViewClicked'");
    target.mRlFourName = Utils.castView(view, R.id.rl_four_name, "field 'mRlFourName'", RelativeLayout.class);
    fourNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvFourList = Utils.findRequiredViewAsType(source, R.id.rv_four_list, "field 'mRvFourList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_five_back, "method 'onViewClicked'");
    fiveBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mProfiles comes from resources rather than from a view, so unbind leaves it set while
    // clearing only the view fields.
    Resources res = source.getResources();
    target.mProfiles = res.getStringArray(R.array.profile_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFourName = null;
    target.mTvFiveEnter = null;
    target.mIvFourHead = null;
    target.mRlFourName = null;
    target.mRvFourList = null;

    // Each listener is removed before its reference is dropped, so a view that outlives this
    // binding no longer calls into the activity.
    fiveEnterView.setOnClickListener(null);
    fiveEnterView = null;
    fourNameView.setOnClickListener(null);
    fourNameView = null;
    fiveBackView.setOnClickListener(null);
    fiveBackView = null;

    this.target = null;
  }
}
