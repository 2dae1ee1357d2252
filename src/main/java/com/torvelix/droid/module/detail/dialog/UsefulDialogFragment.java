/*
 * Shows a centered, full-width confirmation dialog for one comment. newInstance stores the comment
 * id and a content flag as arguments, onCreate reads them back, and onCreateDialog inflates and
 * binds the view, then adjusts the prompt when the flag is "1". Cancel only dismisses. Confirm
 * posts a CommentEvent on the default EventBus, so a subscriber can act on the comment, then
 * dismisses.
 */
package com.torvelix.droid.module.detail.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.CommentEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 品论有用无用的一个dialog
 */

public class UsefulDialogFragment extends DialogFragment {

    /**
     * Sent back in the CommentEvent on confirm; stays null when the fragment has no arguments.
     */
    private String commentId;
    /**
     * Flag that picks the prompt text; only the value "1" replaces it.
     */
    private String content;

    @BindView(R.id.tv_sign_content)
    TextView mTvSignContent;

    public UsefulDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Values travel in the arguments Bundle rather than constructor fields, so they are still
     * there when the system recreates the fragment with the empty constructor.
     */
    public static UsefulDialogFragment newInstance(String id, String content) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("content", content);
        UsefulDialogFragment fragment = new UsefulDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their null defaults.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            commentId = getArguments().getString("id");
            content = getArguments().getString("content");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_useful, null);
        builder.setView(view);
        // Binding has to happen before updateSignText, because that method writes to
        // mTvSignContent.
        ButterKnife.bind(this, view);
        updateSignText();
        return builder.create();
    }

    /**content为"1"时显示是否设置成最佳评论*/
    private void updateSignText() {
    	if (content.equals("1")) {
    		mTvSignContent.setText("是否设置成最佳评论");
		}
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart, once the dialog built in onCreateDialog exists, so
        // the layout params apply to its actual window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog spans the full window width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_cache_cancel, R.id.tv_delete_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cache_cancel:
                dismiss();
                break;
            case R.id.tv_delete_ok:
                // Confirm posts a CommentEvent of type "1" with the comment id, then closes.
                EventBus.getDefault().post(new CommentEvent("1",commentId));
                dismiss();
                break;
        }
    }
}
