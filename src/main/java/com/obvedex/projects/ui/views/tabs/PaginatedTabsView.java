/*
 * Shows a fixed row of tab labels over a sliding underline and keeps them in step with a ViewPager
 * whose pages are offset by a start position. The tab count and styling are read from attributes
 * once, at construction. setAdapter fills the labels from the adapter's page titles starting at
 * that offset, and fills them again whenever the adapter reports a change. setupWithViewPager
 * re-reads the stored adapter, so setAdapter must run before it; it then registers the nested
 * listener that turns pager scrolls and selections into indicator moves and highlighted labels.
 * Tab clicks work the other way and move the pager to start position plus tab index.
 */
package com.obvedex.projects.ui.views.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvedex.projects.R;

import com.obvedex.projects.R;

public class PaginatedTabsView extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Tab index currently selected, or -1 for none. setCurrentTab checks it first, so selecting
     * the same tab again does nothing.
     */
    private int selectedTabPosition;
    /**
     * Row container that holds the tab views as its children and draws the underline.
     */
    private final TabIndicatorView indicator;
    private int unselectedTextAppearance;
    private int selectedTextAppearance;
    /**
     * Sized from the tabCount attribute and never resized; element i is also child i of the
     * indicator.
     */
    private final TabTextView[] tabs;
    private PagerAdapter adapter;
    private final PageChangeListener pageChangeListener;
    /**
     * Set by setAdapter together with adapter, and cleared together with it by unregisterObserver.
     */
    private DataSetObserver pagerObserver;
    /**
     * Pager item shown by tab 0; pager position p maps to tab p minus this value.
     */
    private int viewPagerStartPosition;

    public PaginatedTabsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PaginatedTabsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, R.style.DefaultPaginatedTabsViewStyle);
    }

    public PaginatedTabsView(Context context, AttributeSet attributeSet, int defStyleAttr,
                             int defStyleAttrRes) {
        super(context, attributeSet, defStyleAttr, defStyleAttrRes);
        selectedTabPosition = -1;
        pageChangeListener = new PageChangeListener(this);

        indicator = new TabIndicatorView(context);
        indicator.setId(R.id.week_day_pager);

        // The style attributes are read by index, so these numbers must match the order of
        // R.styleable.PaginatedTabsView.
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                R.styleable.PaginatedTabsView, defStyleAttr, defStyleAttrRes);
        // Missing attributes fall back to transparent colors and a zero indicator height, which
        // leave nothing visible.
        indicator.setIndicatorColor(array.getColor(2, Color.TRANSPARENT));
        indicator.setIndicatorHeight(array.getDimensionPixelSize(3, 0));
        indicator.setBackgroundColor(array.getColor(0, Color.TRANSPARENT));
        // -1 marks a missing appearance; TabTextView skips all styling while either one is -1.
        unselectedTextAppearance = array.getResourceId(5, -1);
        selectedTextAppearance = array.getResourceId(4, -1);
        // With no tabCount attribute the array is empty and no tabs are created.
        int tabCount = array.getInteger(1, 0);
        tabs = new TabTextView[tabCount];
        array.recycle();
        initTabs();
    }

    // Lets the page change listener read the tab count.
    static int tabCountOf(PaginatedTabsView view) {
        return view.getTabCount();
    }

    /**
     * With position -1 and offset -1 the indicator computes a left edge of 0 and a right edge of
     * zero or less, so draw skips the underline.
     */
    private void resetSelection() {
        selectedTabPosition = -1;
        setSelectedTabView(selectedTabPosition);
        indicator.setScrollPosition(-1, -1f);
    }

    private TabTextView createTabView(Context context, final int position) {
        TabTextView tabView = new TabTextView(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextAppearances(unselectedTextAppearance, selectedTextAppearance);
        // Zero width with weight 1 against the indicator's weight sum of the tab count gives every
        // tab an equal share of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        tabView.setLayoutParams(layoutParams);
        // The listener captures the tab index, so a click selects by index regardless of the
        // clicked view.
        tabView.setOnClickListener(clickedView -> onTabClick(position, clickedView));
        return tabView;
    }

    private void initTabs() {
        Context context = getContext();
        indicator.setWeightSum(tabs.length);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = createTabView(context, i);
            indicator.addView(tabs[i]);
        }
        indicator.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(indicator);

        // In the layout editor preview, labels come from the sample adapter starting at page 0,
        // and the first tab is highlighted.
        if (isInEditMode()) {
            setAdapter(new TabTitlePagerAdapter(), 0);
            setSelectedTabView(0);
        }
    }

    private int getTabCount() {
        return tabs.length;
    }

    private void onTabClick(int position, View view) {
        selectTab(position);
    }

    private void unregisterObserver() {
        // Only the observer is checked; setAdapter always sets adapter at the same time.
        if (pagerObserver != null) {
            adapter.unregisterDataSetObserver(pagerObserver);
            pagerObserver = null;
            adapter = null;
        }
    }

    private void setSelectedTabView(int selectedPosition) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == selectedPosition) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }
        }
    }

    /**
     * Titles for pager positions startPosition through startPosition + tabCount - 1 go to tabs 0
     * onward; with start 7 and 5 tabs, tabs 0 to 4 show titles 7 to 11. The old observer is
     * removed from the previously stored adapter before a new one is registered, so this view
     * keeps one observer at a time.
     */
    public void setAdapter(final PagerAdapter pagerAdapter, final int startPosition) {
        viewPagerStartPosition = startPosition;
        for (int i = startPosition; i < startPosition + tabs.length; i++) {
            tabs[i - startPosition].setText(pagerAdapter.getPageTitle(i));
        }

        if (pagerObserver != null) {
            adapter.unregisterDataSetObserver(pagerObserver);
        }
        // On any data change the observer re-runs this method with the same adapter and offset,
        // and that call replaces the observer with a fresh one.
        pagerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                setAdapter(pagerAdapter, startPosition);
            }
        };
        adapter = pagerAdapter;
        pagerAdapter.registerDataSetObserver(pagerObserver);
    }

    public void setupWithViewPager(ViewPager viewPager, int pagerStartPosition) {
        // Scroll states go back to idle so states left from an earlier pager can't affect the
        // first callbacks.
        pageChangeListener.reset();
        this.viewPager = viewPager;
        // Re-reads titles from the adapter stored by the last setAdapter, now using the pager's
        // start position.
        setAdapter(adapter, pagerStartPosition);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Current item 9 with start 7 gives tab 2, which is highlighted and placed under the
        // underline without animation. Items outside the tab range leave the selection as it was.
        int initialPosition = viewPager.getCurrentItem() - pagerStartPosition;
        if (initialPosition >= 0 && initialPosition < getTabCount()) {
            applyScrollOffset(initialPosition, 0, true, true);
            selectedTabPosition = initialPosition;
        }
    }

    int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    int getViewPagerStartPosition() {
        return viewPagerStartPosition;
    }

    void selectTab(int position) {
        setCurrentTab(position, true);
    }

    /**
     * Without animate, only the stored position and the pager change; labels and the underline are
     * left to the pager's scroll callbacks.
     */
    void setCurrentTab(int position, boolean animate) {
        if (selectedTabPosition == position) {
            return;
        }
        if (animate) {
            indicator.scrollToTab(position);
            setSelectedTabView(position);
        }
        // Stored before setCurrentItem, so the onPageSelected callback that this triggers sees the
        // same position and does not call back in.
        selectedTabPosition = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position + viewPagerStartPosition);
        }
    }

    /**
     * The highlighted label follows the nearest page, while the underline sits between pages: tab
     * 1 at offset 0.6 highlights tab 2 and places the underline 60% of the way from tab 1 to tab
     * 2.
     */
    void applyScrollOffset(int position, float positionOffset, boolean updateSelectedText, boolean updateIndicatorPosition) {
        int roundedScrollPosition = Math.round(position + positionOffset);
        if (updateIndicatorPosition) {
            indicator.setScrollPosition(position, positionOffset);
        }
        if (updateSelectedText) {
            setSelectedTabView(roundedScrollPosition);
        }
    }

    /**
     * Does nothing if no pager is attached. The adapter observer stays registered; release removes
     * it.
     */
    public void detachViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
            resetSelection();
        }
    }

    public void release() {
        detachViewPager();
        unregisterObserver();
    }

    /**
     * Keeps the last two scroll states so a user drag can be told apart from a settle that starts
     * from idle. In the second case a tab click has already animated the tabs, and the pager's own
     * callbacks must not override it.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {

        private final PaginatedTabsView tabsView;
        private int scrollState;
        private int previousScrollState;

        PageChangeListener(PaginatedTabsView tabsView) {
            this.tabsView = tabsView;
        }

        private int toTabIndex(int position) {
            return position - tabsView.getViewPagerStartPosition();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            // While settling, labels update only if the settle followed a drag, and the underline
            // only if the settle did not start from idle. A settle straight from idle therefore
            // changes neither, leaving both to scrollToTab.
            boolean updateText = scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
            boolean updateIndicator = scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState != ViewPager.SCROLL_STATE_IDLE;
            int tabIndex = toTabIndex(position);
            tabsView.applyScrollOffset(tabIndex, positionOffset, updateText, updateIndicator);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            int tabIndex = toTabIndex(position);
            if (tabsView.getSelectedTabPosition() != tabIndex) {
                // Pages past the last tab are ignored.
                if (tabIndex < PaginatedTabsView.tabCountOf(tabsView)) {
                    // The indicator animates only for an idle change or a settle started from
                    // idle. After a drag, onPageScrolled has already moved labels and underline,
                    // so the tab position is just recorded.
                    boolean updateIndicator =
                            scrollState == ViewPager.SCROLL_STATE_IDLE
                                    || (scrollState == ViewPager.SCROLL_STATE_SETTLING
                                    && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
                    tabsView.setCurrentTab(tabIndex, updateIndicator);
                }
            }
        }

        void reset() {
            scrollState = ViewPager.SCROLL_STATE_IDLE;
            previousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }
}
