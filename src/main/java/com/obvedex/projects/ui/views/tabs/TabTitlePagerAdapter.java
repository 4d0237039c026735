/*
 * Sample adapter that PaginatedTabsView uses in the layout editor preview. Each title is the page
 * number followed by a line break and a fixed second line.
 */
package com.obvedex.projects.ui.views.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

class TabTitlePagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        // The count has no practical limit, so any start position plus tab count stays within
        // range.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@Nullable View view, @Nullable Object object) {
        return false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Integer.toString(position) + '\n' + "12:34";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The title itself serves as the page object; the tabs only read titles.
        return getPageTitle(position);
    }
}
