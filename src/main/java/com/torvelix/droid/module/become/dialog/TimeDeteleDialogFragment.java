/*
 * A confirmation dialog for a deletion, pinned to the bottom of the screen. It carries a type and
 * a content string from newInstance, and on confirm it posts them as a TimeDeleteEvent on the
 * default EventBus before closing. The tip text stays as the layout sets it unless content is
 * empty; then updateTip replaces it with the article-deletion message. Cancel only closes the
 * dialog, and nothing is posted.
 */
package com.torvelix.droid.module.become.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.TimeDeleteEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

public class TimeDeteleDialogFragment extends DialogFragment {
    @BindView(R.id.tv_delete_tip) TextView mTvDeleteTip;

    /**
     * type is only carried into the event, while content is carried into the event and also
     * chooses the tip.
     */
    private String type;
    private String content;

    public static TimeDeteleDialogFragment newInstance(String type,String content) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("content", content);
        TimeDeteleDialogFragment fragment = new TimeDeteleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, the null content counts as empty, and the event
        // carries nulls.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
            content = getArguments().getString("content");
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_time_detele, null);
        builder.setView(view);
        ButterKnife.bind(this, view);
        // Runs after binding, because it writes to mTvDeleteTip.
        updateTip();
        return builder.create();
    }

    /**
     * 内容为空时显示删除文章的提示
     */
    private void updateTip(){
        // EmptyUtils treats both null and "" as empty, so either one shows the article message.
        if(EmptyUtils.isEmpty(content)){
            mTvDeleteTip.setText("删除文章后，此条文章将不可恢复");
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Set in onStart, when the dialog window exists; the dialog sits at the bottom at full
        // screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_delete_cancel, R.id.tv_delete_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_ok:
                // type and content go back unchanged, so the subscriber can tell which item was
                // confirmed.
                EventBus.getDefault().post(new TimeDeleteEvent(type,content));
                this.dismiss();
                break;
            case R.id.tv_delete_cancel:
                this.dismiss();
                break;
        }
    }
}
