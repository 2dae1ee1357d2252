package com.torvelix.droid.base;

/**
 * A page with the base's title bar.
 */
public abstract class BaseFragment3 extends BaseFragment {

    public BaseFragment3() {
        setShowTitle(true);
    }
}
