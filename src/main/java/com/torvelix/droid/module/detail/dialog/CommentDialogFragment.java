/*
 * Bottom sheet of actions on a comment. newInstance stores the CEvent in the fragment arguments
 * and onCreate reads it back, so it survives recreation. A tap on reply or delete posts an
 * ArticleActionEvent carrying that same CEvent. Every button, cancel included, then dismisses the
 * sheet.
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

import com.torvelix.droid.event.ArticleActionEvent;
import com.torvelix.droid.model.entity.CEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 自己的评论或回复的操作：回复（ArticleActionEvent "2"）、删除（"1"），带着传入的 CEvent
 */
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Comes only from the arguments. It is the object passed on unchanged in each posted event.
     */
    private CEvent event;

    /**
     * @param type the kind of page that asks ("1" the article page)
     */
    public static CommentDialogFragment newInstance(String type, CEvent event) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("event", event);
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // putSerializable in newInstance means CEvent is Serializable. It is read back here on
        // every create.
        event = (CEvent) getArguments().getSerializable("event");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root because the dialog, not a parent view, hosts the layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_comment, null);
        builder.setView(view);
        view.findViewById(R.id.tv_comment_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_comment_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_comment_cancel).setOnClickListener(this);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set in onStart, once the dialog window exists: pinned to the bottom and stretched to
        // full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Cancel has no case, so it posts nothing and only reaches the dismiss below.
        switch (view.getId()) {
            case R.id.tv_comment_reply:
                EventBus.getDefault().post(new ArticleActionEvent("2", event));
                break;
            case R.id.tv_comment_delete:
                EventBus.getDefault().post(new ArticleActionEvent("1", event));
                break;
        }
        dismiss();
    }
}
