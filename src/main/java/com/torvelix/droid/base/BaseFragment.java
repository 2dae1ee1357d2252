package com.torvelix.droid.base;

/**
 * A page whose layout brings its own header: no title bar of the base's.
 */
public abstract class BaseFragment extends BaseFragment2 {
}
