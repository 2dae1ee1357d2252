/*
 * Shows a centred, full-width prompt built from dialog_tip, reports the chosen button as a
 * TipDialogEvent on EventBus, and then closes itself. ButterKnife binds the views in
 * onCreateDialog, which is what routes the two buttons to onViewClicked. The window's position and
 * width are set in onStart, once the dialog window exists.
 */
package com.torvelix.droid.module.question.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvelix.droid.event.TipDialogEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 未设置悬赏的提示：tv_delete_ok 去设置悬赏（TipDialogEvent "1"），tv_cache_cancel 直接发布
 * （TipDialogEvent "2"）
 */
public class TipDialogFragment extends DialogFragment {

    public static TipDialogFragment newInstance() {
        Bundle args = new Bundle();
        TipDialogFragment fragment = new TipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tip, null);
        builder.setView(view);
        // The dialog's view is made here rather than in onCreateView, so binding here is what
        // connects the two buttons to onViewClicked.
        ButterKnife.bind(this, view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is read in onStart, once it exists. MATCH_PARENT replaces whatever width the
        // Dialog style would give it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_delete_ok, R.id.tv_cache_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_ok:
                // The choice is posted rather than returned, so whoever subscribes to
                // TipDialogEvent decides what happens next; with no subscriber, the tap only
                // closes the dialog.
                EventBus.getDefault().post(new TipDialogEvent("1"));
                dismiss();
                break;
            case R.id.tv_cache_cancel:
                EventBus.getDefault().post(new TipDialogEvent("2"));
                dismiss();
                break;
        }
    }
}
