/*
 * A dialog pinned to the bottom of the screen that shows a wheel of article types from a string
 * array resource and broadcasts the one picked. newInstance stores a preselected type name in the
 * arguments, and onCreate reads it back. onCreateDialog inflates the layout, binds views and then
 * builds the wheel, which starts on the matching entry. The wheel listener keeps selectedType in
 * step with the shown item. The select button posts that value as an ArticleTypeEvent on the
 * default EventBus and closes the dialog; cancel only closes it.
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

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.ArticleTypeEvent;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleTypeDialogFragment extends DialogFragment {
    @BindView(R.id.wv_article)
    WheelView mWvArticle;
    /**
     * Filled from resources by the ViewBinding; initWheel copies it into typeList.
     */
    @BindArray(R.array.aritcle_type_txt)
    String[] mTypes;

    /**
     * Starts as the passed-in name, and initWheel then replaces it with a full list entry. This is
     * the value posted on select.
     */
    private String selectedType;
    private List<String> typeList = new ArrayList<>();
    /**
     * Stays 0 when no name is given or none matches, so the first type is shown.
     */
    private int selectedIndex = 0;

    public static ArticleTypeDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("name",type);
        ArticleTypeDialogFragment fragment = new ArticleTypeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(EmptyUtils.isNotEmpty(getArguments())){
            selectedType = getArguments().getString("name");
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_article_type, null);
        builder.setView(view);
        // Binding must come before initWheel, which reads mWvArticle and mTypes.
        ButterKnife.bind(this, view);
        initWheel();
        return builder.create();
    }

    private void initWheel(){
        for(int i=0;i<mTypes.length;i++){
            typeList.add(mTypes[i]);
        }

        if(EmptyUtils.isNotEmpty(selectedType)){
            for(int i=0;i<typeList.size();i++){
                // Matching is by substring and the loop never stops early, so the last entry
                // containing the name wins. With entries "A" and "AB" and the name "A", index 1 is
                // chosen.
                if(typeList.get(i).contains(selectedType)){
                    selectedIndex = i;
                }
            }
        }

        LogUtil.log("NUM: "+selectedIndex);
        // Turns a partial or missing name into a full entry, so selecting without scrolling posts
        // the whole text of the entry shown.
        selectedType = typeList.get(selectedIndex);

        mWvArticle.setAdapter(new ArrayWheelAdapter<>(typeList));
        mWvArticle.setCurrentItem(selectedIndex);
        // With cycling off, the wheel stops at the first and last types.
        mWvArticle.setCyclic(false);
        mWvArticle.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                selectedType = typeList.get(index);
            }
        });
    }

    @Override public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog window exists; the params pin it to the bottom at full
        // screen width.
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
                // Subscribers receive selectedType, which the wheel listener keeps equal to the
                // item on screen.
                EventBus.getDefault().post(new ArticleTypeEvent(selectedType));
                this.dismiss();
                break;
        }
    }
}
