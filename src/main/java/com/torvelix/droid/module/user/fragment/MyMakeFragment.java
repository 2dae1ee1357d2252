/*
 * Shows three appointment lists as pages under a sliding tab strip, each a MakePayFragmetn built
 * with a different code, with titles from the make_text string array. initView refills the page
 * list, sets the adapter on the pager, attaches the tab strip and shows the first page. Tab
 * position i uses fragments.get(i) for its page and mTabs[i] for its title, so the array needs at
 * least three entries.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.module.make.fragment.MakePayFragmetn;
import com.torvelix.droid.R;

import java.util.ArrayList;

public class MyMakeFragment extends BaseFragment3 {

    @BindView(R.id.stl_make_tab)
    SlidingTabLayout mStlMakeTab;
    @BindView(R.id.vp_make_bottom)
    ViewPager mVpMakeBottom;
    @BindArray(R.array.make_text)
    String[] mTabs;

    private MakePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static MyMakeFragment newInstance() {
        Bundle bundle = new Bundle();
        MyMakeFragment fragment = new MyMakeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_make;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("我的预约");
        fragments.clear(); // a view made again (the page kept) starts the list anew
        // The codes go in the order 0, 2, 1, so the second tab gets the fragment made with 2 and
        // the third the one made with 1; make_text titles must follow this same order.
        fragments.add(MakePayFragmetn.newInstance("0"));
        fragments.add(MakePayFragmetn.newInstance("2"));
        fragments.add(MakePayFragmetn.newInstance("1"));

        pagerAdapter = new MakePagerAdapter(getChildFragmentManager());
        mVpMakeBottom.setAdapter(pagerAdapter);
        mStlMakeTab.setViewPager(mVpMakeBottom);
        // The page built with code 0 is the one shown each time the view is built.
        mVpMakeBottom.setCurrentItem(0);

    }

    private class MakePagerAdapter extends FragmentPagerAdapter {

        public MakePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
