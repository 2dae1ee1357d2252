/*
 * Shows a wheel picker anchored to the bottom of the screen; the user picks one entry from the
 * string array chosen by type, "xl" or "id", and the choice is announced on EventBus. newInstance
 * stores type and name in the arguments, and onCreate reads them back. onCreateDialog then
 * inflates the layout, binds views and arrays, and builds the wheel. The shared name field starts
 * as the preselected entry and is overwritten on each scroll. When the select button is tapped, it
 * is posted with type in an EnterSelectEvent.
 */
package com.torvelix.droid.module.enter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.EnterSelectEvent;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnterDialogFragment extends DialogFragment {

    /**
     * Picks the array shown on the wheel; any value other than "xl" or "id" leaves the wheel
     * without an adapter.
     */
    private String type;
    private String name;
    /**
     * Index of the entry to preselect; it stays 0, the first entry, when no entry contains name.
     */
    private int selectedIndex;
    @BindView(R.id.wv_enter)
    WheelView mWvEnter;
    @BindArray(R.array.xl_txt)
    String[] mXls;
    @BindArray(R.array.id_txt)
    String[] mIds;
    /**
     * The bound arrays copied into lists and kept as fields, so the scroll listener can map an
     * index back to its text.
     */
    private List<String> xlList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();

    public static EnterDialogFragment newInstance(String type, String name) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("name", name);
        EnterDialogFragment fragment = new EnterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWheelView calls type.equals and contains(name), so both strings must be non-null by
        // the time the dialog is built.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            this.type = getArguments().getString("type");
            this.name = getArguments().getString("name");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_enter, null);
        dialogBuilder.setView(dialogView);
        // Binding fills mWvEnter and both string arrays, so it has to run before setupWheelView
        // reads them.
        ButterKnife.bind(this, dialogView);
        setupWheelView();
        return dialogBuilder.create();
    }

    //设置滚轮
    private void setupWheelView() {
        if (type.equals("xl")) {
            for (int i = 0; i < mXls.length; i++) {
                xlList.add(mXls[i]);
            }
            // The loop never breaks, so the last entry that contains name wins: for entries A, B,
            // AB and name B, indexes 1 and 2 match and selectedIndex ends at 2.
            for (int i = 0; i < xlList.size(); i++) {
                if (xlList.get(i).contains(name)) {
                    selectedIndex = i;
                }
            }
            // Select without a scroll posts the entry the wheel shows, not the text passed in.
            name = xlList.get(selectedIndex);
            mWvEnter.setAdapter(new ArrayWheelAdapter<>(xlList));
            mWvEnter.setCurrentItem(selectedIndex);
            mWvEnter.setCyclic(false);
            mWvEnter.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // name is replaced on every scroll, so confirm sends the last item scrolled
                    // to.
                    name = xlList.get(index);
                }
            });
        } else if (type.equals("id")) {
            for (int i = 0; i < mIds.length; i++) {
                idList.add(mIds[i]);
            }
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i).contains(name)) {
                    selectedIndex = i;
                }
            }
            name = idList.get(selectedIndex);
            mWvEnter.setAdapter(new ArrayWheelAdapter<>(idList));
            mWvEnter.setCurrentItem(selectedIndex);
            mWvEnter.setCyclic(false);
            mWvEnter.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    name = idList.get(index);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted here, once the dialog exists. Bottom gravity with MATCH_PARENT
        // width pins the dialog to the foot of the screen across its full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @OnClick({R.id.tv_zodic_cancel, R.id.tv_zodic_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zodic_cancel:
                dismiss();
                break;
            case R.id.tv_zodic_select:
                // type is sent along with name so a receiver can tell which list the text came
                // from; the post happens before the dialog is dismissed.
                EventBus.getDefault().post(new EnterSelectEvent(type, name));
                dismiss();
                break;
        }
    }
}
