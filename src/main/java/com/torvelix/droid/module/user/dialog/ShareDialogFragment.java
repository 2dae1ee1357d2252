/*
 * Offers a full-width bottom sheet of four share targets and sends a web link to the chosen one
 * through the UMeng social SDK. Each button maps to a SHARE_MEDIA platform. share builds a UMWeb
 * pointing at the base URL and titled with the app name, adds a thumbnail when UMModel holds a
 * share image, and starts a ShareAction. Every click then dismisses the sheet. The platform's
 * answer comes back later to shareListener, which shows a toast for success or error.
 */
package com.torvelix.droid.module.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.ShareEntity;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom sheet that shares the app to WeChat, Moments, QQ or QZone, with the share image of the
 * platform settings (UMModel).
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    public static ShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_share, null);
        builder.setView(view);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_circle).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        return builder.create();
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Cancel has no case of its own; it falls through to the dismiss below like every other
        // button.
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
        // Runs for all five buttons after share() has been started. The share therefore continues
        // on the activity while the sheet closes.
        this.dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // The shared link is always the base URL, the same for every platform.
        UMWeb web = new UMWeb(BaseUrlManager.getBaseUrl());
        web.setTitle(getString(R.string.app_name));
        ShareEntity share = UMModel.getInstance().getShare();
        // The thumbnail is added only when share settings exist and their image string is
        // non-empty; otherwise the link goes out without a picture.
        if (share != null && EmptyUtils.isNotEmpty(share.getImage())) {
            web.setThumb(new UMImage(getActivity(), share.getImage()));
        }
        // The ShareAction is bound to the activity, not to this fragment, which is why it can
        // outlive the dismiss in onClick.
        new ShareAction(getActivity()).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
    }

    /**
     * Answers after the dialog is gone, so it reads no resources of the dialog's own.
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Start and cancel are silent; only a result or an error produces a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(AppContext.getInstance().getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            ToastUtil.show(AppContext.getInstance().getString(R.string.share_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
