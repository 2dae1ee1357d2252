/*
 * Bottom wheel picker for the zodiac sign. newInstance stores the current title, and onCreate
 * reads it into selectedZodic as a prefix. onCreateDialog binds the views and array, then
 * initWheel copies the array into zodicList, finds the entry that starts with the prefix and moves
 * the wheel there. Scrolling keeps selectedZodic equal to the entry under the wheel, and Select
 * posts it.
 */
package com.torvelix.droid.module.home.dialog;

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

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.ZodicEvent;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom wheel picker for the zodiac sign. Select posts a ZodicEvent with the chosen entry of
 * zodic_txt; Cancel just closes.
 */
public class ZodicDialogFragment extends DialogFragment {
    @BindView(R.id.wv_zodic)
    WheelView mWvZodic;
    @BindArray(R.array.zodic_txt)
    String[] mZodic;

    /**
     * Holds the title prefix from the arguments until initWheel runs, and a full zodic_txt entry
     * after that.
     */
    private String selectedZodic;
    private List<String> zodicList = new ArrayList<>();
    /**
     * Stays 0 when no entry matches, so the wheel then opens on the first sign.
     */
    private int selectedIndex = 0;

    /**
     * The title is the sign shown now, without its last character; the wheel starts on it.
     */
    public static ZodicDialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("name", title);
        ZodicDialogFragment fragment = new ZodicDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, selectedZodic stays null and no prefix match is tried.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            selectedZodic = getArguments().getString("name");
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_zodic, null);
        builder.setView(view);
        // Must come before initWheel, which reads both injected fields, mZodic and mWvZodic.
        ButterKnife.bind(this, view);
        initWheel();
        return builder.create();
    }

    private void initWheel() {
        // The loop does not stop at a match, so the last match wins. A prefix matching entries 2
        // and 5 selects 5.
        for (int i = 0; i < mZodic.length; i++) {
            zodicList.add(mZodic[i]);
            if (EmptyUtils.isNotEmpty(selectedZodic) && mZodic[i].startsWith(selectedZodic)) {
                selectedIndex = i;
            }
        }
        // Turns the prefix into the full entry, so a Select with no scrolling posts a whole sign
        // rather than the title text. An empty array would make get(0) throw.
        selectedZodic = zodicList.get(selectedIndex);

        mWvZodic.setAdapter(new ArrayWheelAdapter<>(zodicList));
        mWvZodic.setCurrentItem(selectedIndex);
        // The wheel stops at the first and last entries instead of wrapping around.
        mWvZodic.setCyclic(false);
        mWvZodic.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                // The index comes from the wheel and indexes zodicList directly, since both hold
                // the same entries in the same order.
                selectedZodic = zodicList.get(index);
            }
        });
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_zodic_cancel, R.id.tv_zodic_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zodic_cancel:
                this.dismiss();
                break;
            case R.id.tv_zodic_select:
                // Posts the entry under the wheel at the time of the tap, which is the initial
                // match if the wheel was never moved.
                EventBus.getDefault().post(new ZodicEvent(selectedZodic));
                this.dismiss();
                break;
        }
    }
}
