/*
 * Binds the et_name_modify view of a ModifyNameFragment to its mEtNameModify field and clears it
 * again on unbind. Binding throws if the id is missing or the view is not an EditText. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvelix.droid.R;

public class ModifyNameFragment_ViewBinding<T extends ModifyNameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyNameFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtNameModify = Utils.findRequiredViewAsType(source, R.id.et_name_modify, "field 'mEtNameModify'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtNameModify = null;

    this.target = null;
  }
}
