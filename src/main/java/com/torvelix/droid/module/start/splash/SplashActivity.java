/*
 * Supplies a new SplashFragment each time the base activity asks for its single content fragment.
 */
package com.torvelix.droid.module.start.splash;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;

/**
 * 启动页: the launcher, host of SplashFragment.
 */
public class SplashActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment2 createFragment() {
        return SplashFragment.newInstance();
    }
}
