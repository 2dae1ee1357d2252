package com.torvelix.droid.base;

/**
 * A page with the base's title bar.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    public BaseTitleFragment() {
        setShowTitle(true);
    }
}
