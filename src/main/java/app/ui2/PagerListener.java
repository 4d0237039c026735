/*
 * Callbacks for page selection, scrolling, refresh state, a loaded ItemAdapter and a changed
 * count.
 */
package app.ui2;

import ui.fabmenu.ItemAdapter;

public interface PagerListener {

    void onPageSelected(int position);

    void onPageScrolled(int scrollState);

    void setRefreshing(boolean refreshing);

    void onSuccess(ItemAdapter itemAdapter);

    void onCountChanged(int refreshedCount);
}
