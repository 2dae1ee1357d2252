/*
 * Shows a full-width wheel of the labels from the sex_txt string array at the bottom of the screen
 * and reports the choice over EventBus. onCreateDialog builds the view and seeds selectedSex with
 * the first label. The wheel listener then overwrites selectedSex as the user scrolls, and the
 * select button posts it in a SexChangedEvent before dismissing. onStart places the window
 * afterwards, once the dialog exists.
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

import com.torvelix.droid.event.SexChangedEvent;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom wheel picker for the sex. Select posts a SexChangedEvent with the chosen label of
 * sex_txt; Cancel just closes.
 */
public class SexDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read by the wheel listener by index, so it must be the same list the adapter displays.
     */
    private List<String> sexList;
    /**
     * Always holds a label, not an index, so subscribers receive the text exactly as it appears in
     * sex_txt.
     */
    private String selectedSex;

    public static SexDialogFragment newInstance() {
        Bundle args = new Bundle();
        SexDialogFragment fragment = new SexDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_sex, null);
        builder.setView(view);
        view.findViewById(R.id.tv_zodic_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_zodic_select).setOnClickListener(this);

        sexList = Arrays.asList(getResources().getStringArray(R.array.sex_txt));
        // Seeded to match the wheel's starting position 0, so pressing select without scrolling
        // still posts the first label. An empty sex_txt array would make this get(0) throw.
        selectedSex = sexList.get(0);
        WheelView wheel = view.findViewById(R.id.wv_sex);
        wheel.setAdapter(new ArrayWheelAdapter<>(sexList));
        wheel.setCurrentItem(0);
        // Without cycling, the wheel stops at both ends, so every index the listener receives lies
        // within sexList.
        wheel.setCyclic(false);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                // The index maps straight into sexList, so scrolling to position 1 makes the
                // second label of the array the pending value.
                selectedSex = sexList.get(index);
            }
        });
        return builder.create();
    }

    @Override public void onStart() {
        super.onStart();
        // getDialog() is available here because onCreateDialog has already run. The bottom gravity
        // and full width are applied to the live window rather than to the builder.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zodic_cancel:
                this.dismiss();
                break;
            case R.id.tv_zodic_select:
                // Posts whatever the wheel last reported. Cancel posts nothing, so subscribers see
                // a change only on select.
                EventBus.getDefault().post(new SexChangedEvent(selectedSex));
                this.dismiss();
                break;
        }
    }
}
