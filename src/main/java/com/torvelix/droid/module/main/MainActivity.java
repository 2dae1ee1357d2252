/*
 * Hosts the app's three bottom tabs, each showing a fragment inside the top frame, and handles the
 * global events that switch between them. initData builds the tabs from three parallel arrays and
 * then requests platform settings that are cached in UMModel. The activity stays registered with
 * the default EventBus from onCreate to onDestroy, so a MainTabEvent posted anywhere selects a tab
 * and may forward a sticky sub-tab selection. Back must be pressed twice within two seconds to
 * exit.
 */
package com.torvelix.droid.module.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.event.TabSelectEvent;
import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.InitEntity;
import com.torvelix.droid.module.home.fragment.FourFragment;
import com.torvelix.droid.module.home.fragment.OneFragment;
import com.torvelix.droid.module.home.fragment.ThreeFragment;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 首页
 */

public class MainActivity extends BaseAppActivity {

    @BindView(R.id.fl_main_top)
    FrameLayout mFlMainTop;
    @BindView(R.id.ftb_main_bottom)
    FragmentTabHost mFtbMainBottom;
    @BindArray(R.array.main_tab_txt)
    String[] mTabTexts;

    private LayoutInflater inflater;
    /**
     * Icons, fragment classes and the texts from main_tab_txt are matched by index, so tab i uses
     * entry i of each. The resource array needs at least three entries, or the loop in initData
     * runs past its end.
     */
    private int[] tabIcons = {
            R.drawable.main_tab_three,
            R.drawable.main_tab_one,
            R.drawable.main_tab_four};
    private final Class[] fragmentClasses = { ThreeFragment.class,
            OneFragment.class,
            FourFragment.class};
    /**
     * Overwritten by every createTabView call, so after initData it refers to the last tab's title
     * view.
     */
    private TextView tabTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The translucent status bar flag only exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Paired with unregister in onDestroy; without that call the bus would keep delivering
        // MainTabEvent to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initData()
    {
        super.initData();

        inflater = LayoutInflater.from(this);

        // setup must come before addTab; it tells the tab host to swap fragments inside
        // fl_main_top using the support fragment manager.
        mFtbMainBottom.setup(this, getSupportFragmentManager(), R.id.fl_main_top);
        for (int i = 0; i < fragmentClasses.length; i++) {
            // The tab text serves as the tab's tag, and its indicator view comes from
            // createTabView.
            TabHost.TabSpec tabSpec = mFtbMainBottom.newTabSpec(mTabTexts[i])
                    .setIndicator(createTabView(i));
            mFtbMainBottom.addTab(tabSpec, fragmentClasses[i], null);
            mFtbMainBottom.getTabWidget().setDividerDrawable(null);
        }
        // Starts on index 0, the ThreeFragment tab.
        mFtbMainBottom.setCurrentTab(0);

        loadInitData();
    }

    private View createTabView(int i)
    {
        View view = inflater.inflate(R.layout.tab_content, null);

        ImageView imageView = view.findViewById(R.id.tab_icon);
        tabTitle = view.findViewById(R.id.tab_tv);
        imageView.setImageResource(tabIcons[i]);
        tabTitle.setText(mTabTexts[i]);

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double-press exit: a press at 5000 ms with lastExitTime 0 only shows the tip and
            // records 5000. A second press at 6500 ms comes 1500 ms later, so the activity
            // finishes and the process exits. Returning true consumes the back key in both
            // branches.
            if ((System.currentTimeMillis() - lastExitTime) > 2000) {
                ToastUtil.show(getResources().getString(R.string.tips_exit_out));
                lastExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts at 0, so the first back press always shows the tip.
     */
    private long lastExitTime = 0L;

    private void loadInitData()
    {
        AccountApi.getPlatformSwitch(new ApiCallback<BaseResponse<InitEntity>>()
        {
            @Override
            public void onBusinessSuccess(BaseResponse<InitEntity> baseResponse)
            {
                // On success the agreement and share settings are stored in the UMModel singleton
                // and then persisted with writeToCache.
                UMModel.getInstance().setXy(baseResponse.data.getAgreement());
                UMModel.getInstance().setShare(baseResponse.data.getShare());
                UMModel.getInstance().writeToCache();
            }
        }, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTabEvent event)
    {
        // Runs on the main thread because it changes tabs. A sub-index of -1 means no sub-tab. Any
        // other value is posted as a sticky TabSelectEvent, so a fragment that registers after the
        // tab switch still receives it.
        mFtbMainBottom.setCurrentTab(event.getTabIndex());

        if (event.getSubIndex() != -1) {
            EventBus.getDefault().postSticky(new TabSelectEvent(event.getSubIndex()));
        }
    }
}
