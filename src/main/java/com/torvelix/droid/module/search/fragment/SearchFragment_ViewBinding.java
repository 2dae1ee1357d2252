/*
 * Binds a SearchFragment's view fields to views in its inflated layout and sends clicks on three
 * of those views to the fragment's single onViewClicked method, then undoes all of it in unbind.
 * The constructor must run once the layout's views exist under source, because each required
 * lookup throws when the id is missing or the view has the wrong type, and the quoted description
 * goes into that error message. The three clicked views are kept in private fields only so unbind
 * can later remove their listeners. After unbind the binding is spent: target is null, and a
 * second call throws.
 */
package com.torvelix.droid.module.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.R;

/**
 * 搜索
 */

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it last, so a null value
   * means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept, like the two fields below, only so unbind can detach the click listener set on this
   * view.
   */
  private View viewIvSearchDelete;

  private View viewRlSearchDelete;

  private View viewTvSearchCancel;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, holding it between the lookup, the cast and
    // the listener setup.
    View view;
    target.mEtSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'mEtSearchName'", EditText.class);
    // The delete icon is looked up once and serves both as the fragment field and as the click
    // source, which is why the description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'mIvSearchDelete' and method 'onViewClicked'");
    target.mIvSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'mIvSearchDelete'", ImageView.class);
    viewIvSearchDelete = view;
    // All three listeners call the same onViewClicked, which must tell them apart by the clicked
    // view. Butterknife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_delete, "field 'mRlSearchDelete' and method 'onViewClicked'");
    target.mRlSearchDelete = Utils.castView(view, R.id.rl_search_delete, "field 'mRlSearchDelete'", RelativeLayout.class);
    viewRlSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'mRvHistoryList'", RecyclerView.class);
    target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
    target.mRvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'mRvHotList'", RecyclerView.class);
    target.mLlSearchOne = Utils.findRequiredViewAsType(source, R.id.ll_search_one, "field 'mLlSearchOne'", LinearLayout.class);
    target.mStlSearchTab = Utils.findRequiredViewAsType(source, R.id.stl_search_tab, "field 'mStlSearchTab'", SlidingTabLayout.class);
    target.mVpSearchBottom = Utils.findRequiredViewAsType(source, R.id.vp_search_bottom, "field 'mVpSearchBottom'", ViewPager.class);
    target.mLlSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'mLlSearchResult'", LinearLayout.class);
    target.mLlSearchNull = Utils.findRequiredViewAsType(source, R.id.ll_search_null, "field 'mLlSearchNull'", LinearLayout.class);
    target.mLlNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'mLlNoNetwork'", LinearLayout.class);
    // This view has no fragment field. Only its click is bound, so unbind just clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onViewClicked'");
    viewTvSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mTabs comes from a string-array resource rather than a view, so unbind leaves it set.
    target.mTabs = source.getResources().getStringArray(R.array.collect_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearchName = null;
    target.mIvSearchDelete = null;
    target.mRlSearchDelete = null;
    target.mRvHistoryList = null;
    target.mLlSearchHistory = null;
    target.mRvHotList = null;
    target.mLlSearchOne = null;
    target.mStlSearchTab = null;
    target.mVpSearchBottom = null;
    target.mLlSearchResult = null;
    target.mLlSearchNull = null;
    target.mLlNoNetwork = null;

    // The anonymous listeners capture target. Removing them stops the views from holding on to the
    // fragment after unbind.
    viewIvSearchDelete.setOnClickListener(null);
    viewIvSearchDelete = null;
    viewRlSearchDelete.setOnClickListener(null);
    viewRlSearchDelete = null;
    viewTvSearchCancel.setOnClickListener(null);
    viewTvSearchCancel = null;

    this.target = null;
  }
}
