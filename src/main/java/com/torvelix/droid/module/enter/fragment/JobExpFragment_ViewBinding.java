/*
 * Wires a JobExpFragment to its inflated views: the constructor looks up the job list and two
 * clickable views by id and routes both clicks to the fragment's onViewClicked, and unbind undoes
 * every assignment so the views can be released.
 */
package com.torvelix.droid.module.enter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class JobExpFragment_ViewBinding<T extends JobExpFragment> implements Unbinder {
  protected T target;

  /**
   * Views are kept in fields only so unbind can detach their listeners.
   */
  private View rlJobAddView;

  private View tvJobSubmitView;

  @UiThread
  public JobExpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.mRvJobList = Utils.findRequiredViewAsType(source, R.id.rv_job_list, "field 'mRvJobList'", RecyclerView.class);
    rlJobAddView = Utils.findRequiredView(source, R.id.rl_job_add, "method 'onViewClicked'");
    rlJobAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    tvJobSubmitView = Utils.findRequiredView(source, R.id.tv_job_submit, "method 'onViewClicked'");
    tvJobSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvJobList = null;

    rlJobAddView.setOnClickListener(null);
    rlJobAddView = null;
    tvJobSubmitView.setOnClickListener(null);
    tvJobSubmitView = null;

    this.target = null;
  }
}
