/*
 * Shows a full-screen confirm dialog that the user can leave only through its two buttons, because
 * outside touches, cancelling and the back key are all blocked. The confirm button posts
 * DialogResultEvent "1" and the cancel button posts "2" on EventBus before dismissing, so the
 * caller learns the choice by subscribing to that event rather than through a callback.
 */
package com.torvelix.droid.module.consultant.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvelix.droid.event.DialogResultEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置顾问是否休息
 */

public class MakeDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener{



    public static MakeDialogFragment newInstance() {
        // The arguments bundle is empty; the dialog takes no parameters.
        Bundle args = new Bundle();
        MakeDialogFragment fragment = new MakeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_rest_make, container, false);
        ButterKnife.bind(this, view);


        // The window is stretched to match the parent on both axes and its decor padding removed
        // so the layout fills the screen.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.reveal);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
        // onKey below also consumes the back key, so pressing back does nothing while the dialog
        // is open.
        getDialog().setCancelable(false);//是否可点击返回按钮
        getDialog().setOnKeyListener(this);
        return view;
    }

    @OnClick({R.id.tv_delete_ok, R.id.tv_cache_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_ok:
                EventBus.getDefault().post(new DialogResultEvent("1"));
                dismiss();
                break;
            case R.id.tv_cache_cancel:
                EventBus.getDefault().post(new DialogResultEvent("2"));
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back is consumed; other keys return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }
}
