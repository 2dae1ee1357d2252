/*
 * Shows a titled page with two tabs, each a MyBalanceFragment: type "1" for income and type "2"
 * for expense. initView fills the fragments list and builds a PagerAdapter over it using the child
 * fragment manager. It then sets that adapter on the ViewPager and links the SlidingTabLayout to
 * the pager, so the tab titles come from mTabs.
 */
package com.torvelix.droid.module.become.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.R;

import java.util.ArrayList;

public class BalanceFragment extends BaseTitleFragment {

    @BindArray(R.array.balance_text)
    String[] mTabs;
    @BindView(R.id.stl_balance_tab)
    SlidingTabLayout mStlBalanceTab;
    @BindView(R.id.vp_balance_bottom)
    ViewPager mVpBalanceBottom;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    public static BalanceFragment newInstance() {
        Bundle args = new Bundle();
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance_money;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("收支明细");
        fragments.clear(); // a view made again (the page kept) starts the list anew
        fragments.add(MyBalanceFragment.newInstance("1"));
        fragments.add(MyBalanceFragment.newInstance("2"));
        // The child fragment manager keeps the two nested pages tied to this fragment's lifecycle
        // rather than the activity's.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        mVpBalanceBottom.setAdapter(pagerAdapter);
        // setViewPager has to follow setAdapter, because the tab layout reads the page count and
        // titles from the pager's adapter.
        mStlBalanceTab.setViewPager(mVpBalanceBottom);
        mVpBalanceBottom.setCurrentItem(0);
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are taken directly from the balance_text array by position, so that array
            // needs at least as many entries as fragments, which is two here.
            return mTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
