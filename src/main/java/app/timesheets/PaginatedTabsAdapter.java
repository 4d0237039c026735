/*
 * Pages a ViewPager of days in weeks: each page of this adapter is a PaginatedTabsView showing the
 * tabs for seven consecutive day pages of the inner pager. When a week becomes the primary page,
 * the inner pager jumps into that week and the tab view is bound to it, after the previous one is
 * detached. The inner adapter's data changes are forwarded, so the week count follows the day
 * count.
 */
package app.timesheets;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.tabs.PaginatedTabsView;

public class PaginatedTabsAdapter extends PagerAdapter {
    private final ViewPager pager;
    private PaginatedTabsView currentView;

    // Each tab page covers one week of seven day pages; keeps the weekday when switching weeks.
    private void scrollToWeek(final int weekNr) {
        int selectedIndex = pager.getCurrentItem();
        int oldWeek = selectedIndex / 7;
        // Example: current item 16 with weekNr 1 gives oldWeek 2 and currentDay 2, so the pager
        // moves to item 9 without animation.
        int currentDay = selectedIndex - oldWeek * 7;
        if (oldWeek != weekNr) {
            pager.setCurrentItem(weekNr * 7 + currentDay, false);
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
        // Only the view bound to the inner pager is released; other removed pages simply leave the
        // container.
        if (currentView == object) {
            currentView.release();
        }
    }

    @Override
    public int getCount() {
        // A trailing partial week gets its own tab page, so 10 day pages give two tab pages.
        return (pager.getAdapter().getCount() + 6) / 7;
    }

    @Override
    public Object instantiateItem(final ViewGroup collection, final int position) {
        PaginatedTabsView view = (PaginatedTabsView) LayoutInflater.from(collection.getContext())
                .inflate(R.layout.layout_timesheet_tabs, collection, false);
        // The tab view starts at the week's first day index; for example, position 2 starts at day
        // page 14.
        view.setAdapter(pager.getAdapter(), position * 7);
        collection.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // Does its work only when the primary page changes, since ViewPager calls this repeatedly
        // for the same page.
        if (this.currentView != object) {
            scrollToWeek(position);
            if (currentView != null) {
                // Unbinding the previous view first keeps only one tab view attached to the pager.
                currentView.detachViewPager();
            }
            this.currentView = (PaginatedTabsView) object;
            this.currentView.setupWithViewPager(pager, position * 7);
        }
    }

    public PaginatedTabsAdapter(final ViewPager pager) {
        this.pager = pager;
        // The pager must already have its adapter when this runs; from then on, changes to the day
        // count recompute the number of week pages.
        this.pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }
}
