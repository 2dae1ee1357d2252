/*
 * Edits the user's signature. onCreate reads the current value from the arguments before the view
 * exists, and initView puts it into the EditText and adds a save button to the title bar. Saving
 * sends the text as the sign field through UserApi.setUser. Only on success does it post a
 * SignatureChangedEvent and go back, so a failed request leaves the page open with the edit
 * intact.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.event.SignatureChangedEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for editing the signature. The current one arrives in the "content" argument and is saved
 * through the right-hand title button.
 */
public class SignatureFragment extends BaseFragment3 {

    private EditText mEtSignature;
    /**
     * Stays null when there are no arguments or no "content" entry, and the field then starts
     * empty.
     */
    private String initialSign;

    public static SignatureFragment newInstance(String sign) {
        Bundle args = new Bundle();
        args.putString("content", sign);
        SignatureFragment fragment = new SignatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            initialSign = getArguments().getString("content");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signature;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mEtSignature = rootView.findViewById(R.id.et_signature);
        setTitle("个性签名")
                .setRightText("保存", R.color.black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent as typed, with no trimming or length check, so an empty signature
                        // is also submitted.
                        updateSign(mEtSignature.getText().toString());
                    }
                });
        mEtSignature.setText(initialSign);
    }

    private void updateSign(String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        UserApi.setUser(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // The event carries "1", not the new text, so subscribers must fetch the signature
                // themselves.
                EventBus.getDefault().post(new SignatureChangedEvent("1"));
                goBack();
            }
        }, this);
    }
}
