/*
 * Binds ConsultantInfoFragment's view fields and click handling to a layout's views. The
 * constructor looks up each required view under source by id, casts it to the expected type and
 * stores it in the target's fields. It then attaches a debouncing click listener to eight
 * clickable views, and every one of them forwards to the same target.onViewClicked. The binding
 * keeps its own references to those eight views so that unbind can detach their listeners later.
 * unbind is meant to be called once after construction: it nulls the target's fields, removes the
 * listeners and clears target, so a second call throws.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

/**
 * The type parameter lets a subclass of ConsultantInfoFragment be bound through the same fields,
 * and each instance serves exactly one target and one view hierarchy.
 */
public class ConsultantInfoFragment_ViewBinding<T extends ConsultantInfoFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's listener, because the target has no field for it;
   * the same holds for the seven fields below.
   */
  private View viewIntro;

  private View viewTx;

  private View viewZz;

  private View viewLy;

  private View viewBack;

  private View viewCollect;

  private View viewDm;

  private View viewMake;

  /**
   * Must run on the main thread because it reads and changes views. source is the root that every
   * id is searched under.
   */
  @UiThread
  public ConsultantInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted description names the field in that error, so a layout change fails here rather than
    // later.
    target.mAppbarLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'mAppbarLayoutToolbar'", Toolbar.class);
    target.mCtlConsultantLayout = Utils.findRequiredViewAsType(source, R.id.ctl_consultant_layout, "field 'mCtlConsultantLayout'", CollapsingToolbarLayout.class);
    target.mAblConsultantLayout = Utils.findRequiredViewAsType(source, R.id.abl_consultant_layout, "field 'mAblConsultantLayout'", AppBarLayout.class);
    target.mIvConsultantBack = Utils.findRequiredViewAsType(source, R.id.iv_consultant_back, "field 'mIvConsultantBack'", ImageView.class);
    target.mTvConsultantTitle = Utils.findRequiredViewAsType(source, R.id.tv_consultant_title, "field 'mTvConsultantTitle'", TextView.class);
    target.mIvConsultantHead = Utils.findRequiredViewAsType(source, R.id.iv_consultant_head, "field 'mIvConsultantHead'", ImageView.class);
    target.mTvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'mTvConsultantName'", TextView.class);
    target.mTvConsultantFans = Utils.findRequiredViewAsType(source, R.id.tv_consultant_fans, "field 'mTvConsultantFans'", TextView.class);
    target.mTvConsultantMoney = Utils.findRequiredViewAsType(source, R.id.tv_consultant_money, "field 'mTvConsultantMoney'", TextView.class);
    target.mTvConsultantZero = Utils.findRequiredViewAsType(source, R.id.tv_consultant_zero, "field 'mTvConsultantZero'", TextView.class);
    target.mTvConsultantIntro = Utils.findRequiredViewAsType(source, R.id.tv_consultant_intro, "field 'mTvConsultantIntro'", TextView.class);
    target.mTvConsultantIntroc = Utils.findRequiredViewAsType(source, R.id.tv_consultant_introc, "field 'mTvConsultantIntroc'", TextView.class);
    target.mIvConsultantIntro = Utils.findRequiredViewAsType(source, R.id.iv_consultant_intro, "field 'mIvConsultantIntro'", ImageView.class);
    target.mTvConsultantTx = Utils.findRequiredViewAsType(source, R.id.tv_consultant_tx, "field 'mTvConsultantTx'", TextView.class);
    target.mTvConsultantTxc = Utils.findRequiredViewAsType(source, R.id.tv_consultant_txc, "field 'mTvConsultantTxc'", TextView.class);
    target.mIvConsultantTx = Utils.findRequiredViewAsType(source, R.id.iv_consultant_tx, "field 'mIvConsultantTx'", ImageView.class);
    target.mTvConsultantZz = Utils.findRequiredViewAsType(source, R.id.tv_consultant_zz, "field 'mTvConsultantZz'", TextView.class);
    target.mIvConsultantZz = Utils.findRequiredViewAsType(source, R.id.iv_consultant_zz, "field 'mIvConsultantZz'", ImageView.class);
    target.mTvConsultantLy = Utils.findRequiredViewAsType(source, R.id.tv_consultant_ly, "field 'mTvConsultantLy'", TextView.class);
    target.mTvConsultantLyc = Utils.findRequiredViewAsType(source, R.id.tv_consultant_lyc, "field 'mTvConsultantLyc'", TextView.class);
    target.mIvConsultantLy = Utils.findRequiredViewAsType(source, R.id.iv_consultant_ly, "field 'mIvConsultantLy'", ImageView.class);
    target.mRlConsultantZero = Utils.findRequiredViewAsType(source, R.id.rl_consultant_zero, "field 'mRlConsultantZero'", RelativeLayout.class);
    target.mRlConsultantOne = Utils.findRequiredViewAsType(source, R.id.rl_consultant_one, "field 'mRlConsultantOne'", RelativeLayout.class);
    target.mRlConsultantTwo = Utils.findRequiredViewAsType(source, R.id.rl_consultant_two, "field 'mRlConsultantTwo'", RelativeLayout.class);
    target.mRlConsultantThree = Utils.findRequiredViewAsType(source, R.id.rl_consultant_three, "field 'mRlConsultantThree'", RelativeLayout.class);
    target.mNsvConsultant = Utils.findRequiredViewAsType(source, R.id.nsv_consultant, "field 'mNsvConsultant'", NestedScrollView.class);
    target.mRvConsultantJob = Utils.findRequiredViewAsType(source, R.id.rv_consultant_jobtitle, "field 'mRvConsultantJob'", RecyclerView.class);
    target.mTvConsultantColloect = Utils.findRequiredViewAsType(source, R.id.tv_consultant_colloect, "field 'mTvConsultantColloect'", TextView.class);
    target.mLlConsultantBottom = Utils.findRequiredViewAsType(source, R.id.ll_consultant_bottom, "field 'mLlConsultantBottom'", LinearLayout.class);
    // Only a click listener is needed, so the view is fetched untyped. The description names the
    // handler method for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_consultant_intro, "method 'onViewClicked'");
    viewIntro = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the one shared handler can tell the eight views
        // apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_tx, "method 'onViewClicked'");
    viewTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_zz, "method 'onViewClicked'");
    viewZz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_ly, "method 'onViewClicked'");
    viewLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back control uses the same shared handler as the content rows. Any back behaviour lives
    // in onViewClicked, not in the binding.
    view = Utils.findRequiredView(source, R.id.rl_consultant_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consultant_dm, "method 'onViewClicked'");
    viewDm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Although this id is a text view, it is bound untyped because only its click is used.
    view = Utils.findRequiredView(source, R.id.tv_consultant_make, "method 'onViewClicked'");
    viewMake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners bound here stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. After the first call target is null, so a second call throws
    // instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references stops the fragment from holding on to a view hierarchy that has
    // been torn down.
    target.mAppbarLayoutToolbar = null;
    target.mCtlConsultantLayout = null;
    target.mAblConsultantLayout = null;
    target.mIvConsultantBack = null;
    target.mTvConsultantTitle = null;
    target.mIvConsultantHead = null;
    target.mTvConsultantName = null;
    target.mTvConsultantFans = null;
    target.mTvConsultantMoney = null;
    target.mTvConsultantZero = null;
    target.mTvConsultantIntro = null;
    target.mTvConsultantIntroc = null;
    target.mIvConsultantIntro = null;
    target.mTvConsultantTx = null;
    target.mTvConsultantTxc = null;
    target.mIvConsultantTx = null;
    target.mTvConsultantZz = null;
    target.mIvConsultantZz = null;
    target.mTvConsultantLy = null;
    target.mTvConsultantLyc = null;
    target.mIvConsultantLy = null;
    target.mRlConsultantZero = null;
    target.mRlConsultantOne = null;
    target.mRlConsultantTwo = null;
    target.mRlConsultantThree = null;
    target.mNsvConsultant = null;
    target.mRvConsultantJob = null;
    target.mTvConsultantColloect = null;
    target.mLlConsultantBottom = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so leaving them on the views would keep the fragment reachable.
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewTx.setOnClickListener(null);
    viewTx = null;
    viewZz.setOnClickListener(null);
    viewZz = null;
    viewLy.setOnClickListener(null);
    viewLy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewDm.setOnClickListener(null);
    viewDm = null;
    viewMake.setOnClickListener(null);
    viewMake = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
