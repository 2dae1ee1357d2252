/*
 * Bottom input dialog for a new comment or a reply. newInstance packs the ids into arguments and
 * onCreate unpacks them into fields. onCreateDialog builds the view and sets a hint from name.
 * send posts a CommentEditEvent and closes the dialog. Whether this counts as a reply is judged
 * from name alone: a non-empty name gives CEvent kind "1", otherwise "2".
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
import android.widget.EditText;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.CommentEditEvent;
import com.torvelix.droid.model.entity.CEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 写评论或回复：发送时发出 CommentEditEvent(type, CEvent)，CEvent 带文章、评论、被回复用户和写下的文字
 */
public class ReplyDialogFragment extends DialogFragment {

    /**
     * Bound in onCreateDialog, so send, which is reached only from its button, always finds it
     * set.
     */
    private EditText mEtReplyContent;

    private String type;
    private String articleId;
    private String commentId;
    private String replyUser;
    private String name;

    /**
     * @param type      passed back in the event ("1" the article page)
     * @param commentId the comment answered ("0" for a new comment)
     * @param replyUser the user answered
     * @param name      that user's name, shown in the hint
     */
    public static ReplyDialogFragment newInstance(String type, String articleId, String commentId, String replyUser, String name) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", articleId);
        args.putString("comment_id", commentId);
        args.putString("reply_user", replyUser);
        args.putString("name", name);
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        articleId = getArguments().getString("id");
        commentId = getArguments().getString("comment_id");
        replyUser = getArguments().getString("reply_user");
        name = getArguments().getString("name");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_reply, null);
        builder.setView(view);
        mEtReplyContent = view.findViewById(R.id.et_reply_content);
        // When no name is given, the layout's own hint is kept.
        if (EmptyUtils.isNotEmpty(name)) {
            mEtReplyContent.setHint("回复 " + name);
        }
        view.findViewById(R.id.tv_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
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
        // Asks for the soft keyboard to be shown when the window appears, so the user can type at
        // once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void send() {
        // Only surrounding whitespace is removed. Nothing here rejects empty text, so "  " is
        // posted as "".
        String content = mEtReplyContent.getText().toString().trim();
        // For example, name "A" gives kind "1" with hint "回复 A". A null or empty name gives kind
        // "2".
        String kind = EmptyUtils.isNotEmpty(name) ? "1" : "2";
        // commentId fills both the third and the fourth CEvent arguments. type is passed back
        // unchanged for the receiver.
        EventBus.getDefault().post(new CommentEditEvent(type, new CEvent(kind, articleId, commentId, commentId, replyUser, content)));
        dismiss();
    }
}
