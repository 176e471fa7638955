/*
 * Serves a set of emoji grid pages to a ViewPager. The constructor keeps the caller's list, and
 * initFragment copies it into the list that getItem and getCount read. The pager therefore sees no
 * pages until that call.
 */
package com.torvivan.st.ui.emojicon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<EmojiconGridFragment> mFragmentList;
    private List<Fragment> fragmentGroups = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<EmojiconGridFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    /**
     * Each call appends the whole list again and does not skip pages already present.
     */
    public void initFragment() {
        try {
            for (Fragment t : mFragmentList) {
                fragmentGroups.add(t);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentGroups.get(i);
    }

    @Override
    public int getCount() {
        return fragmentGroups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and
        // instantiate it again.
        return POSITION_NONE;
    }
}
