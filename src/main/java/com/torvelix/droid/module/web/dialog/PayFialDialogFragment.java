/*
 * Shows a full-screen dialog that the user can leave only through its one button, which finishes
 * the host activity and then dismisses the dialog. onCreateView inflates the layout and binds it
 * with ButterKnife. It then stretches the window to match the parent with no decor padding, and it
 * blocks outside taps, cancelling and the back key.
 */
package com.torvelix.droid.module.web.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvelix.droid.R;

public class PayFialDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * The arguments bundle is empty, so the dialog takes no parameters.
     */
    public static PayFialDialogFragment newInstance(){

        Bundle args = new Bundle();

        PayFialDialogFragment fragment = new PayFialDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 通过LayoutInflater获得一个View对象用于显示指定了的dialog的布局文件
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_pay_fial, container, false);
        // Binding before the view is returned means the button's click handler is already attached
        // when the dialog appears.
        ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.reveal_five);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Turning off cancel stops back presses and outside taps from closing the dialog; the key
        // listener also consumes the back key.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes both its down and up events; other keys fall
        // through to the default handling.
        return keyCode==KeyEvent.KEYCODE_BACK;
    }

    @OnClick(R.id.tv_pay_fial)
    public void onViewClicked() {
        // The activity is finished before dismiss, so getActivity must still return a host at this
        // point.
        getActivity().finish();
        dismiss();
    }
}
