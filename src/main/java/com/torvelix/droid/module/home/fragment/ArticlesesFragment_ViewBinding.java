/*
 * Connects an ArticlesesFragment to its inflated layout. The constructor finds ten views in
 * source, stores them in the target's fields, and routes taps on eleven views to the target's
 * onViewClicked through debouncing listeners. unbind undoes both and drops the target. A binding
 * can therefore be unbound only once, and the target must not use these fields afterwards.
 */
package com.torvelix.droid.module.home.fragment;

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

import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.R;
import com.torvelix.droid.widget.TextViewScroll;

public class ArticlesesFragment_ViewBinding<T extends ArticlesesFragment> implements Unbinder {
  /**
   * Every view here reports taps to onViewClicked. tv_home_address and tv_home_des are also bound
   * as fields, so those two are both written to and clickable. The order here decides which slot
   * of clickViews each view takes.
   */
  private static final int[] CLICK_IDS = {R.id.tv_home_one, R.id.tv_home_toggel, R.id.tv_home_two,
      R.id.tv_home_three, R.id.tv_home_eight, R.id.tv_home_four, R.id.tv_home_seven, R.id.tv_home_five,
      R.id.tv_home_six, R.id.tv_home_address, R.id.tv_home_des};

  protected T target;

  /**
   * Kept so that unbind can remove each listener again; slot i holds the view found for
   * CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  /**
   * A missing id, or a view of another type, makes the lookup throw with the quoted field or
   * method name in its message. Layout changes must keep these ids and view types.
   */
  @UiThread
  public ArticlesesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvHomeSky = Utils.findRequiredViewAsType(source, R.id.iv_home_sky, "field 'mIvHomeSky'", ImageView.class);
    target.mTvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'mTvHomeAddress'", TextView.class);
    target.mTvHomeDu = Utils.findRequiredViewAsType(source, R.id.tv_home_du, "field 'mTvHomeDu'", TextView.class);
    target.mRlHomeDu = Utils.findRequiredViewAsType(source, R.id.rl_home_du, "field 'mRlHomeDu'", RelativeLayout.class);
    target.mTvHomeSky = Utils.findRequiredViewAsType(source, R.id.tv_home_sky, "field 'mTvHomeSky'", TextView.class);
    target.mTvHomeWind = Utils.findRequiredViewAsType(source, R.id.tv_home_wind, "field 'mTvHomeWind'", TextView.class);
    target.mRvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'mRvHomeList'", RecyclerView.class);
    target.mSvHomeList = Utils.findRequiredViewAsType(source, R.id.sv_home_list, "field 'mSvHomeList'", SpringView.class);
    target.mTvHomeDes = Utils.findRequiredViewAsType(source, R.id.tv_home_des, "field 'mTvHomeDes'", TextViewScroll.class);
    target.mTvHomeZodic = Utils.findRequiredViewAsType(source, R.id.tv_home_zodic, "field 'mTvHomeZodic'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Debouncing ignores further taps until the main thread has moved on, so a quick double tap
      // reaches onViewClicked only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeSky = null;
    target.mTvHomeAddress = null;
    target.mTvHomeDu = null;
    target.mRlHomeDu = null;
    target.mTvHomeSky = null;
    target.mTvHomeWind = null;
    target.mRvHomeList = null;
    target.mSvHomeList = null;
    target.mTvHomeDes = null;
    target.mTvHomeZodic = null;
    // Each anonymous listener holds the target, so removing the listeners drops those references
    // once the binding is undone.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }

    this.target = null;
  }
}
