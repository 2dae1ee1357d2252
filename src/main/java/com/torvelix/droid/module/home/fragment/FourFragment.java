/*
 * Holds two inner pages in a ViewPager tied to a sliding tab strip. currentItem decides which of
 * them shows whenever the view is built. It is set either by a sticky TabSelectEvent or, when the
 * view is torn down, from the pager itself. The fragment listens on EventBus from onCreate to
 * onDestroy, which is longer than its view lives, so an event can arrive before any pager exists.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.TabSelectEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章与测试：两个子页，TabSelectEvent 选中其中一页（0 文章，1 测试）
 */
public class FourFragment extends BaseFragment {

    private SlidingTabLayout mStlFourTab;
    private ViewPager mVpFourBottom;

    /**
     * The number of labels is the page count, and label order matches getItem: index 0 articles,
     * index 1 tests.
     */
    private String[] titles = new String[]{"文章", "测试"};
    /**
     * Index of the inner page to show; it starts at 0, the articles page.
     */
    private int currentItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than with the view means a sticky event posted earlier is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mStlFourTab = view.findViewById(R.id.stl_four_tab);
        mVpFourBottom = view.findViewById(R.id.vp_four_bottom);
        // The child fragment manager makes the inner pages belong to this fragment, so they go
        // away with it.
        mVpFourBottom.setAdapter(new FourPagerAdapter(getChildFragmentManager()));
        mStlFourTab.setViewPager(mVpFourBottom);
        // the chosen inner tab wins: the pager keeps no state of its own to restore over it
        mVpFourBottom.setSaveEnabled(false);
        // This is applied only after setAdapter and setViewPager, so the strip's indicator follows
        // it. For example, a TabSelectEvent with index 1 received earlier opens on 测试.
        mVpFourBottom.setCurrentItem(currentItem);
    }

    /** The user's pick stays the chosen tab for the view made later, until an event chooses another. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentItem = mVpFourBottom.getCurrentItem();
    }

    /**
     * Kept for the view made later too: this tab may be shown only after the event. A sticky post
     * also reaches a tab not yet made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TabSelectEvent event) {
        // The event is removed once read, so a FourFragment registered later does not get the same
        // choice again over the user's pick.
        EventBus.getDefault().removeStickyEvent(event);
        currentItem = event.getIndex();
        // The pager is null only before the first initView; until then the index waits in
        // currentItem.
        if (mVpFourBottom != null) {
            mVpFourBottom.setCurrentItem(currentItem);
        }
    }

    /**
     * FragmentPagerAdapter keeps the pages it has made in the child manager by position, so
     * getItem runs only for a page that is not already there.
     */
    private class FourPagerAdapter extends FragmentPagerAdapter {

        public FourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the test list; with two titles, that position can
            // only be 1.
            return position == 0 ? ArticlesesFragment.newInstance() : TestListFragment.newInstance();
        }
    }
}
