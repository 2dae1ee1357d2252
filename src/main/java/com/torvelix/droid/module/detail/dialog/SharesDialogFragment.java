/*
 * Bottom share sheet. Each target button posts one ShareEvent whose code comes from the button's
 * place in TARGETS, and every tap, cancel included, closes the sheet.
 */
package com.torvelix.droid.module.detail.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torvelix.droid.event.ShareEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页分享：ShareEvent "5" 微信好友、"6" 朋友圈、"7" QQ、"8" QQ空间、"9" 浏览器打开、"10" 复制链接
 */
public class SharesDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The order here sets each event code, so reordering or inserting an id shifts every code
     * after it.
     */
    private static final int[] TARGETS = {R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_share_qq,
            R.id.tv_share_qzone, R.id.tv_share_browser, R.id.tv_share_copy};

    public static SharesDialogFragment newInstance() {
        Bundle args = new Bundle();
        SharesDialogFragment fragment = new SharesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_shares, null);
        builder.setView(view);
        // Each target gets the same listener. onClick tells them apart by id.
        for (int id : TARGETS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Cancel is not in TARGETS, so it matches no index and posts nothing before dismissing.
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // the n-th target is ShareEvent "5" + n
        for (int i = 0; i < TARGETS.length; i++) {
            if (view.getId() == TARGETS[i]) {
                // For example, tv_share_qzone sits at index 3 and posts "8". tv_share_copy sits at
                // index 5 and posts "10".
                EventBus.getDefault().post(new ShareEvent(String.valueOf(5 + i)));
            }
        }
        dismiss();
    }
}
