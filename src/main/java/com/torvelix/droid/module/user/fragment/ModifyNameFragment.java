/*
 * Shows one text field prefilled with a name passed in at creation, and saves the edited name to
 * the server. newInstance stores the name under the content key, onCreate reads it back, and
 * initView puts it in the field and wires a right-side title button. That button checks the length
 * and, if it passes, updateNickName sends the name as nick_name. On business success an event is
 * posted and the screen goes back.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.event.SignatureChangedEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameFragment extends BaseFragment3 {
    @BindView(R.id.et_name_modify)
    EditText mEtNameModify;
    private String initialName;

    /**
     * The value travels in the arguments Bundle, not a constructor parameter, so it survives the
     * system recreating the fragment.
     */
    public static ModifyNameFragment newInstance(String content) {

        Bundle args = new Bundle();
        args.putString("content", content);
        ModifyNameFragment fragment = new ModifyNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so initialName is set before initView fills the field.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            initialName = getArguments().getString("content");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_name;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("修改昵称")
                .setRightText("保存", R.color.black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = mEtNameModify.getText().toString();
                        // Length is counted in UTF-16 units with no trimming. An empty field (0)
                        // or a seven-character name is rejected with a toast, while 1 to 6
                        // characters, spaces included, go on to the request.
                        if (content.length() < 1 || content.length() > 6) {
                            ToastUtil.show("昵称请输入1-6个字符");
                        } else {
                            updateNickName(content);
                        }
                    }
                });
        // If no content argument was given, initialName is null and the field starts empty.
        mEtNameModify.setText(initialName);
    }

    private void updateNickName(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("nick_name", name);
        // Only onBusinessSuccess is overridden here; any other outcome falls to ApiCallback's own
        // handling and the screen stays open.
        UserApi.setUser(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // Subscribers to SignatureChangedEvent on the default bus learn of the change; the
                // event is posted before leaving the screen, with the string "0" passed as is.
                EventBus.getDefault().post(new SignatureChangedEvent("0"));
                goBack();
            }
        }, this);
    }
}
