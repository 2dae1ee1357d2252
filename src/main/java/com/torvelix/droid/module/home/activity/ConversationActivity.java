/*
 * Shows a conversation screen. Its header text comes from the "title" query parameter of the
 * launching intent's data URI. onCreate styles the status bar according to the API level, and the
 * back control closes the screen. getLayoutId and initData override hooks of BaseAppActivity, and
 * initData writes into mTvConversationName, so that view must already be bound when it runs.
 */
package com.torvelix.droid.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.util.RomUtils;
import com.torvelix.droid.R;

public class ConversationActivity extends BaseAppActivity {

    @BindView(R.id.tv_conversation_name)
    TextView mTvConversationName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and 22 the window stops being translucent and paints a solid dark grey bar
        // (0x40, 0x40, 0x40), because light status-bar icons exist only from API 23. Below API 21
        // the window is left unchanged.
        if (Build.VERSION.SDK_INT <= 22 && Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.rgb(0x40, 0x40, 0x40));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 this flag asks for dark status-bar icons; setSystemUiVisibility replaces
            // the whole flag set rather than adding to it. The two RomUtils checks then apply
            // extra dark-icon settings for the ROM type strings they match.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (RomUtils.getRomType().equals("sys_miui")) {
                RomUtils.setMiuiStatusBarDarkMode(this, true);
            }
            if (RomUtils.getRomType().equals("sys_flyme")) {
                RomUtils.setFlymeStatusBarDarkIcon(this, true);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // getData() must be non-null, since an intent with no data URI throws here. A URI without
        // the parameter yields null, and the TextView then shows nothing.
        String title = intent.getData().getQueryParameter("title");
        mTvConversationName.setText(title);
    }

    @OnClick({R.id.rl_back, R.id.rl_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_filter:
                break;
        }
    }
}
