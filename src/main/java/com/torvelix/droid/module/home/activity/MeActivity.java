/*
 * Shows the user's profile header and a two-column grid of six profile entries, and sends taps to
 * profile, login or consultant pages. On every onStart, and on refresh and login-state events from
 * EventBus, refreshProfile either fetches the user through UserApi or shows a default avatar and a
 * login prompt. The fetch fills in the name, avatar and consultant button. Most grid entries and
 * the consultant button send signed-out users to login instead. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.torvelix.droid.module.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.event.AuthStateEvent;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.event.ProfileRefreshEvent;
import com.torvelix.droid.event.UserRefreshEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ProfileEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ProfileAdapter;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.util.GridSpacingDecoration;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeActivity extends BaseAppActivity {


    @BindView(R.id.tv_four_name)
    TextView mTvFourName;
    @BindView(R.id.tv_five_enter)
    TextView mTvFiveEnter;
    @BindView(R.id.iv_four_head)
    ImageView mIvFourHead;
    @BindView(R.id.rl_four_name)
    RelativeLayout mRlFourName;
    @BindView(R.id.rv_four_list)
    RecyclerView mRvFourList;

    /**
     * Icons pair with the strings of R.array.profile_text by index. initData reads profileIcons[i]
     * for every string, so a resource array longer than these six entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] profileIcons = new int[]{R.mipmap.profile_collect, R.mipmap.profile_question,
            R.mipmap.profile_answer, R.mipmap.profile_info, R.mipmap.profile_account, R.mipmap.profile_set};

    @BindArray(R.array.profile_text)
    String[] mProfiles;
    private List<ProfileEntity> profileItems=new ArrayList<ProfileEntity>();
    private ProfileAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the status bar is translucent and the content draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // "透明状态栏"
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Registering here and unregistering in onDestroy keeps the subscriber methods below
        // active for the activity's whole life, including while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart picks up a login or logout that happened on another screen while
        // this one was hidden.
        refreshProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_five;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each grid position equals its index in mProfiles, and the click switch below depends on
        // that. Positions 0 to 5 open COLLECT, QUESTION, ANWSER, USERINFO, ACCOUNT and SET.
        for (int i = 0; i < mProfiles.length; i++) {
            ProfileEntity profileEntity = new ProfileEntity();
            profileEntity.setmResId(profileIcons[i]);
            profileEntity.setTitle(mProfiles[i]);
            profileItems.add(profileEntity);
        }
        adapter = new ProfileAdapter(profileItems);
        mRvFourList.setLayoutManager(new GridLayoutManager(this, 2));
        mRvFourList.addItemDecoration(new GridSpacingDecoration());
        mRvFourList.setAdapter(adapter);
        mRvFourList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // Every position except 5 checks the login state first and sends signed-out users
                // to login; position 5 (SET) opens either way.
                switch (position) {
                    case 0:
                        LogUtil.log(AccountModel.getInstance().getToken());
                        if (isLoggedIn()) {
                            UIHelper.goProfilePage(MeActivity.this, Destination.COLLECT);
                        } else {
                            UIHelper.goLoginPage(MeActivity.this);
                        }
                        break;
                    case 1:
                        if (isLoggedIn()) {
                            UIHelper.goProfilePage(MeActivity.this, Destination.QUESTION);
                        } else {
                            UIHelper.goLoginPage(MeActivity.this);
                        }
                        break;
                    case 2:
                        if (isLoggedIn()) {
                            UIHelper.goProfilePage(MeActivity.this, Destination.ANWSER);
                        } else {
                            UIHelper.goLoginPage(MeActivity.this);
                        }
                        break;
                    case 3:
                        if (isLoggedIn()) {
                            UIHelper.goProfilePage(MeActivity.this, Destination.USERINFO);
                        } else {
                            UIHelper.goLoginPage(MeActivity.this);
                        }


                        break;
                    case 4:
                        if (isLoggedIn()) {
                            UIHelper.goProfilePage(MeActivity.this, Destination.ACCOUNT);
                        } else {
                            UIHelper.goLoginPage(MeActivity.this);
                        }
                        break;
                    case 5:
                        UIHelper.goProfilePage(MeActivity.this, Destination.SET);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads the flag from the AccountModel singleton on each call, so every check sees the current
     * state.
     */
    private boolean isLoggedIn() {
        return AccountModel.getInstance().isLogin();
    }

    /**
     * When signed in, the name row is disabled and the header waits for the network result. When
     * signed out, the row is enabled and its click leads to login. The empty URL passed to
     * loadAvatar leaves the default head image in place.
     */
    private void refreshProfile() {
        if (isLoggedIn()) {
            mRlFourName.setEnabled(false);
            loadUserInfo();
        } else {
            mRlFourName.setEnabled(true);
            loadAvatar("");
            mTvFourName.setCompoundDrawables(null, null, null, null);
            mTvFourName.setText("立即登录");
        }
    }

    private void loadUserInfo() {
        UserApi.getUser(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                loadAvatar(response.data.getAvatar());
                UserModel.getInstance().setAvatar(response.data.getAvatar());
                mTvFourName.setText(response.data.getNickName());
                Drawable drawable = getResources().getDrawable(R.mipmap.profile_vip);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set from the drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                mTvFourName.setCompoundDrawables(drawable, null, null, null);//在一个地方放置一个图像。
                // An isCounsellor of 1 shows "我是咨询师" and any other value shows "入驻咨询师".
                // onViewClicked later compares against this exact text, so the strings in both
                // places must stay in step.
                mTvFiveEnter.setText(response.data.getIsCounsellor() == 1 ? "我是咨询师" : "入驻咨询师");
                // The flag is stored as a string (for example 1 becomes "1"), and writeToCache
                // then persists it together with the avatar set above.
                UserModel.getInstance().setIsCounsel(response.data.getIsCounsellor() + "");
                UserModel.getInstance().writeToCache();
            }
        }, this);
    }

    /**
     * Loads url into the head image, cropped round by CircleTransform. The default head drawable
     * is used as both the placeholder and the error image.
     */
    private void loadAvatar(String url) {
        if (this != null) {
            Glide.with(this).load(url)
                    .placeholder(R.mipmap.home_four_head_default)
                    .error(R.mipmap.home_four_head_default)
                    .transform(new CircleTransform(this))
                    .into(mIvFourHead);
        }
    }

    //接收发送过来的头像上传消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileRefreshEvent event) {
        // Both refresh events rerun refreshProfile, which refetches the user only when signed in.
        refreshProfile();
    }

    //接收发送过来的更换数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRefreshEvent event) {
        refreshProfile();
    }

    // 接收发送过来的跳转请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JumpRequestEvent event) {
        //发送消息到主页
        EventBus.getDefault().post(new MainTabEvent(event.getType(), event.getValue()));
        //finish掉此Activity
        this.finish();
    }

    //是否登录成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthStateEvent event) {
        // Only type "1" triggers a refresh and other values are ignored. getType() must not be
        // null, or equals throws.
        if (event.getType().equals("1")) {
            refreshProfile();
        }
    }

    @OnClick({R.id.rl_four_name, R.id.tv_five_enter, R.id.rl_five_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //回首页
            case R.id.rl_five_back:
                finish();
                break;
            //登录
            case R.id.rl_four_name:
                UIHelper.goLoginPage(this);
                break;
            //入住师
            case R.id.tv_five_enter:
                if (isLoggedIn()) {
                    // The page depends on the text set in loadUserInfo. "入驻咨询师" opens the ENTER
                    // profile page with an empty argument, and any other text opens the consultant
                    // page.
                    if (mTvFiveEnter.getText().toString().equals("入驻咨询师")){
                        UIHelper.goProfilePage(MeActivity.this, Destination.ENTER, "");
                    }else {
                        UIHelper.goMyConsultantPage(MeActivity.this);
                    }
                } else {
                    UIHelper.goLoginPage(MeActivity.this);
                }

                break;
        }
    }
}
