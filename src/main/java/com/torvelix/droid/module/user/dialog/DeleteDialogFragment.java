/*
 * Builds a bottom-aligned, full-width sheet from dialog_delete with edit, delete and cancel
 * entries, and reports the chosen action on EventBus before closing. type comes from the arguments
 * in onCreate. onCreateDialog uses it to show or hide edit, and onClick uses it to choose the
 * event's value, so it must be read before the dialog is built.
 */
package com.torvelix.droid.module.user.dialog;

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

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom action sheet of a long-pressed row. Delete posts a DeleteConfirmEvent with the type the
 * dialog was opened with, which tells the lists apart. Type "5" (my articles) also offers edit:
 * there the event carries the action, "del" or "edit".
 */
public class DeleteDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stays null when no arguments were given. In that case edit is hidden, and delete posts a
     * DeleteConfirmEvent carrying null.
     */
    private String type;

    public static DeleteDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field alone, so the value comes back when the
        // fragment is recreated.
        args.putString("type", type);
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With missing or empty arguments this step is skipped and type stays null.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_delete, null);
        builder.setView(view);
        View edit = view.findViewById(R.id.tv_delete_edit);
        // Only visibility depends on type. The listener is attached either way, but a GONE view
        // receives no taps.
        edit.setVisibility("5".equals(type) ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(this);
        view.findViewById(R.id.tv_delete_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_cancel).setOnClickListener(this);
        return builder.create();
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // BOTTOM gravity with a MATCH_PARENT width turns the dialog into a sheet along the bottom
        // edge. This is set in onStart because the window is available by then.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_edit:
                EventBus.getDefault().post(new DeleteConfirmEvent("edit"));
                this.dismiss();
                break;
            case R.id.tv_delete_ok:
                // For example, type "3" posts "3", while type "5" posts "del", since events from a
                // "5" sheet also carry "edit".
                EventBus.getDefault().post(new DeleteConfirmEvent("5".equals(type) ? "del" : type));
                this.dismiss();
                break;
            case R.id.tv_delete_cancel:
                // Cancel posts nothing; the sheet just closes.
                this.dismiss();
                break;
        }
    }
}
