/*
 * Shows and edits the signed-in user's profile. loadUserInfo fetches the user, caches it in the
 * user field and fills the avatar, nickname, username, sex, birthday and signature views. Each
 * edit becomes a one-entry map sent through updateUserInfo: an uploaded avatar, a picked birth
 * date, or a sex choice delivered as an event. Each success reloads the whole profile, so after a
 * successful change the views show what the server returned. Nickname and signature edits open
 * other fragments, and a signature change event triggers a reload. The fragment stays registered
 * with EventBus from onCreate to onDestroy, so its subscriber methods receive those events on the
 * main thread.
 */
package com.torvelix.droid.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.event.AuthStateEvent;
import com.torvelix.droid.event.SignatureChangedEvent;
import com.torvelix.droid.event.SexChangedEvent;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.util.FilePathResolver;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.DatePickerDialog;
import com.torvelix.droid.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoFragment extends BaseTitleFragment {

    /**
     * Display labels for sex; indexes 0, 1 and 2 correspond to the server codes "1", "2" and "3"
     * in both setSex and the SexChangedEvent handler.
     */
    @BindArray(R.array.sex_txt
    )
    String[] mSexs;
    @BindView(R.id.iv_profile_head)
    ImageView mIvProfileHead;
    @BindView(R.id.tv_profile_username)
    TextView mTvProfileUserName;
    @BindView(R.id.tv_profile_name)
    TextView mTvProfileName;
    @BindView(R.id.tv_profile_address)
    TextView mTvProfileAddress;
    @BindView(R.id.tv_profile_sex)
    TextView mTvProfileSex;
    @BindView(R.id.tv_profile_sr)
    TextView mTvProfileSr;
    private DatePickerDialog datePicker;
    /**
     * Files picked for the avatar upload; onActivityResult fills this list and the upload's
     * onAfter clears it, so each upload sends only the latest pick.
     */
    private List<File> selectedImages = new ArrayList<>();

    public static AccountInfoFragment newInstance() {
        Bundle args = new Bundle();
        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts type "1" before unregistering; AnswerFragment's AuthStateEvent handler reacts only
        // to type "2".
        EventBus.getDefault().post(new AuthStateEvent("1"));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_info;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("基本信息");

        initDatePicker();

        loadUserInfo();
    }

    /**
     * Runs at view setup and after every successful update or signature change; the response also
     * replaces the cached user that the click handlers read.
     */
    private void loadUserInfo() {
        UserApi.getUser(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                user = response.data;
                loadAvatar(response.data.getAvatar());
                mTvProfileName.setText(response.data.getNickName());
                mTvProfileUserName.setText(UserModel.getInstance().getUsername());
                setSex(user.getSex());
                // Birth is stored in seconds, so it is multiplied by 1000 before formatting as
                // milliseconds; 0 means unset and shows empty text, while 946684800 formats as
                // 2000-01-01 in a UTC zone.
                if (user.getBirth() == 0)
                    mTvProfileSr.setText("");
                else
                    mTvProfileSr.setText(
                            TimeUtils.millis2String(Long.valueOf(user.getBirth()) * 1000,
                                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));

                // With a signature present the hint is cleared; otherwise the text set below is
                // empty and the prompt hint shows instead.
                if (EmptyUtils.isNotEmpty(user.getSign()))
                    mTvProfileAddress.setHint("");
                else
                    mTvProfileAddress.setHint("写一条个性签名吧");

                mTvProfileAddress.setText(user.getSign());
            }
        }, this);
    }

    /**
     * The default head image is used both while the image loads and when loading fails.
     */
    private void loadAvatar(String avatarUrl) {
        Glide.with(getActivity())
                .load(avatarUrl)
                .placeholder(R.mipmap.profile_info_head_default)
                .error(R.mipmap.profile_info_head_default)
                .transform(new CircleTransform(getActivity()))
                .into(mIvProfileHead);
    }

    /**
     * A single handler serves five rows and picks its action by view id. The nickname and
     * signature editors receive the cached value, or an empty string when loadUserInfo has not yet
     * filled user.
     */
    @OnClick({R.id.rl_account_head, R.id.rl_profile_name, R.id.rl_profile_address, R.id.rl_profile_sex, R.id.rl_profile_sr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_head:
                // The picker is limited to one image, and onActivityResult accepts results only
                // for request code 1.
                ImagePicker.getInstance().setSelectLimit(1);
                UIHelper.addImgQuestions(getActivity(), 1);
                break;
            case R.id.rl_profile_address:
                if (EmptyUtils.isNotEmpty(user))
                    startFragment(SignatureFragment.newInstance(user.getSign()));
                else
                    startFragment(SignatureFragment.newInstance(""));
                break;
            case R.id.rl_profile_name:
                if (EmptyUtils.isNotEmpty(user))
                    startFragment(ModifyNameFragment.newInstance(user.getNickName()));
                else
                    startFragment(ModifyNameFragment.newInstance(""));
                break;
            case R.id.rl_profile_sex:
                UIHelper.showSexDialog(getActivity());
                break;
            case R.id.rl_profile_sr:
                // The date picker opens at today's date, formatted as yyyy-MM-dd.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date = new Date();
                String nowTime = formatter.format(date);
                datePicker.show(nowTime);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回的是选中的图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> selected = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < selected.size(); i++) {
                    // Picker paths are resolved to full file paths before being wrapped as files.
                    String fullPath = new FilePathResolver().resolve(selected.get(i).path);
                    selectedImages.add(new File(fullPath));
                }
                uploadAvatar(selectedImages);
            } else {
                ToastUtil.show("没有选中图片");
            }
        }
    }

    /**
     * Uploads the files first, then stores the first returned image URL as the avatar through
     * updateUserInfo, which reloads the profile.
     */
    private void uploadAvatar(List<File> requestFiles) {
        showLoading(true);
        UserApi.uploadAvatar(requestFiles, new ApiCallback<BaseResponse<List<PicEntity>>>() {

            @Override
            public void onBusinessSuccess(BaseResponse<List<PicEntity>> response) {
                hideLoading();
                Map<String, String> props = new HashMap<>();
                props.put("avatar", response.data.get(0).getImg());
                updateUserInfo(props);
            }

            @Override
            public void onAfter(BaseResponse<List<PicEntity>> response, Exception ex) {
                // Clearing here, together with hideLoading, resets the selection once the request
                // finishes, so a later pick does not resend these files.
                super.onAfter(response, ex);
                hideLoading();

                selectedImages.clear();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Last fetched user; it stays null until the first successful load.
     */
    private UserEntity user;

    /**
     * Built once in initView. The selectable range runs from 1949-01-01 00:00 to the current
     * minute, and neither a back press nor an outside touch dismisses the dialog.
     */
    private void initDatePicker() {
        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String dateString) {
                // Appending ":00" adds a seconds field before parsing. Dividing by 1000 then turns
                // milliseconds into the seconds that loadUserInfo multiplies back, so "2000-01-01
                // 00:00" becomes 946684800 in UTC.
                long timestamp = TimeUtils.string2Millis(dateString + ":00") / 1000;
                Map<String, String> props = new HashMap<>();
                props.put("birth", "" + timestamp);
                updateUserInfo(props);
            }
        }, "1949-01-01 00:00", TimeUtils.millis2String(TimeUtils.getNowMills(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)));
        datePicker.setCancelable(false);
        datePicker.setCanceledOnTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SexChangedEvent event) {
        // Maps the chosen label back to its code by its position in mSexs; an unrecognised label
        // is sent as "0", which setSex then shows as empty.
        String sex = "0";
        if (event.getSex().equals(mSexs[0]))
            sex = "1";
        else if (event.getSex().equals(mSexs[1]))
            sex = "2";
        else if (event.getSex().equals(mSexs[2]))
            sex = "3";
        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        updateUserInfo(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignatureChangedEvent event) {
        // The new signature is not read from the event; the whole profile is fetched again
        // instead.
        loadUserInfo();
    }

    private void setSex(String sex) {
        switch (sex) {
            case "1":
                mTvProfileSex.setText(mSexs[0]);
                break;
            case "2":
                mTvProfileSex.setText(mSexs[1]);
                break;
            case "3":
                mTvProfileSex.setText(mSexs[2]);
                break;
            default:
                mTvProfileSex.setText("");
                break;
        }
    }

    /**
     * Every edit takes this path, with a map holding one server field name and its value. Only a
     * successful response triggers a reload, so a failed update leaves the views unchanged.
     */
    private void updateUserInfo(Map<String, String> props) {
        UserApi.setUser(props, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                loadUserInfo();
            }
        }, this);
    }
}
