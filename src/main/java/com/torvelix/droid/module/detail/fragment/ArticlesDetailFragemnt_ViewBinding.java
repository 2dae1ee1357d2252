/*
 * Connects ArticlesDetailFragemnt to its layout. The constructor fills twelve view fields on the
 * fragment and attaches debounced click listeners to six views, each of which forwards the clicked
 * view to the fragment's onViewClicked. Four of those click targets are also fields, while the
 * reply row and tv_detail_admire are click-only. The scroll view, web view, comment list, comment
 * count, reply icon and text, and the two bottom layouts are fields only. unbind reverses all of
 * this: it nulls the fields, detaches the six listeners, clears the target and throws if it is
 * called twice.
 */
package com.torvelix.droid.module.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class ArticlesDetailFragemnt_ViewBinding<T extends ArticlesDetailFragemnt> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * These six fields keep the clicked views so that unbind can detach their listeners after the
   * fragment's fields are gone.
   */
  private View replySortView;

  private View detailEditView;

  private View articlesCollectView;

  private View articlesLikeView;

  private View articlesReplyView;

  private View detailAdmireView;

  @UiThread
  public ArticlesDetailFragemnt_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so every id
    // listed here has to stay in the layout.
    target.mNsvDetailAll = Utils.findRequiredViewAsType(source, R.id.nsv_detail_all, "field 'mNsvDetailAll'", NestedScrollView.class);
    target.mWvDetailContent = Utils.findRequiredViewAsType(source, R.id.wv_detail_content, "field 'mWvDetailContent'", WebView.class);
    target.mRvCommentsList = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'mRvCommentsList'", RecyclerView.class);
    // The field is filled from the id tv_detail_comment, but the error text uses the field name
    // mTvCommentNum.
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment, "field 'mTvCommentNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_reply_sort, "field 'mTvReplySort' and method 'onViewClicked'");
    target.mTvReplySort = Utils.castView(view, R.id.tv_reply_sort, "field 'mTvReplySort'", TextView.class);
    replySortView = view;
    // Debounced, so a quick repeat tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_edit, "field 'mTvDetailEdit' and method 'onViewClicked'");
    target.mTvDetailEdit = Utils.castView(view, R.id.tv_detail_edit, "field 'mTvDetailEdit'", TextView.class);
    detailEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reply icon and text are fields only; reply taps are taken from rl_articles_reply, which
    // is bound further down.
    target.mIvArticlesReply = Utils.findRequiredViewAsType(source, R.id.iv_articles_reply, "field 'mIvArticlesReply'", ImageView.class);
    target.mTvArticlesReply = Utils.findRequiredViewAsType(source, R.id.tv_articles_reply, "field 'mTvArticlesReply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_articles_collect, "field 'mIvArticlesCollect' and method 'onViewClicked'");
    target.mIvArticlesCollect = Utils.castView(view, R.id.iv_articles_collect, "field 'mIvArticlesCollect'", ImageView.class);
    articlesCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_articles_like, "field 'mIvArticlesLike' and method 'onViewClicked'");
    target.mIvArticlesLike = Utils.castView(view, R.id.iv_articles_like, "field 'mIvArticlesLike'", ImageView.class);
    articlesLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'mLlDetailBottom'", LinearLayout.class);
    target.mLlDetailAdmire = Utils.findRequiredViewAsType(source, R.id.ll_detail_admire, "field 'mLlDetailAdmire'", LinearLayout.class);
    // Click-only: the fragment gets no field for rl_articles_reply or tv_detail_admire, just their
    // clicks.
    view = Utils.findRequiredView(source, R.id.rl_articles_reply, "method 'onViewClicked'");
    articlesReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_admire, "method 'onViewClicked'");
    detailAdmireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of on the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these leaves the fragment with no references to the view tree after unbind.
    target.mNsvDetailAll = null;
    target.mWvDetailContent = null;
    target.mRvCommentsList = null;
    target.mTvCommentNum = null;
    target.mTvReplySort = null;
    target.mTvDetailEdit = null;
    target.mIvArticlesReply = null;
    target.mTvArticlesReply = null;
    target.mIvArticlesCollect = null;
    target.mIvArticlesLike = null;
    target.mLlDetailBottom = null;
    target.mLlDetailAdmire = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    replySortView.setOnClickListener(null);
    replySortView = null;
    detailEditView.setOnClickListener(null);
    detailEditView = null;
    articlesCollectView.setOnClickListener(null);
    articlesCollectView = null;
    articlesLikeView.setOnClickListener(null);
    articlesLikeView = null;
    articlesReplyView.setOnClickListener(null);
    articlesReplyView = null;
    detailAdmireView.setOnClickListener(null);
    detailAdmireView = null;

    this.target = null;
  }
}
