/*
 * Bottom dialog that asks before clearing caches. ButterKnife binds the two button clicks after
 * inflation. On confirm, Glide's memory cache is cleared on the calling main thread. A new
 * background thread then clears Glide's disk cache and deletes the contents of the app cache dir,
 * and finally posts a toast back to the main looper. The dialog dismisses at once and does not
 * wait for the thread.
 */
package com.torvelix.droid.module.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

/**
 * Asks before clearing the cache: Glide's memory and disk caches and the app's cache dir.
 */
public class CacheDialogFragment extends DialogFragment {

    public static CacheDialogFragment newInstance() {
        Bundle args = new Bundle();
        CacheDialogFragment fragment = new CacheDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_cache, null);
        builder.setView(view);
        // Must follow inflation, since @OnClick needs the views inside this layout.
        ButterKnife.bind(this, view);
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

    @OnClick({R.id.tv_delete_ok, R.id.tv_cache_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_ok:
                // The application context is passed so the background thread never holds the
                // Activity after the dialog is gone.
                clearCache(getActivity().getApplicationContext());
                this.dismiss();
                break;
            case R.id.tv_cache_cancel:
                this.dismiss();
                break;
        }
    }

    private void clearCache(final Context context) {
        // Glide requires the memory cache to be cleared on the main thread, so this call stays
        // outside the thread.
        Glide.get(context).clearMemory();
        // Glide clears its disk cache only off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                // Removes everything inside the cache dir but keeps the dir itself.
                FileUtils.deleteAllInDir(context.getCacheDir());
                // A Toast must be shown from the main thread, so the message is posted to the main
                // looper's Handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("缓存已清除");
                    }
                });
            }
        }).start();
    }
}
