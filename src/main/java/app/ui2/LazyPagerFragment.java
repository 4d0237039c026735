/*
 * Tracks a pager page's screen view when the page becomes visible to the user, not when it starts.
 * Visibility arrives through setUserVisibleHint, onVisible or saved state, and setUserVisible
 * tracks each change from not visible to visible. onStop sets pendingShow, so the next onStart
 * tracks again if the page is still visible.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import base.BaseTrackedFragment;

public abstract class LazyPagerFragment extends BaseTrackedFragment implements Visibility {

    private static final String FRAGMENT_VISIBLE_KEY =
            "com.obvedex.projects.ui.abstractions.PagerFragment.FRAGMENT_VISIBLE_KEY";
    private boolean pendingShow;

    /**
     * Boolean indicating if the fragment has been made visible to the user.
     */
    protected boolean userVisible;

    private void setUserVisible(boolean visible) {
        boolean isVisible = userVisible;
        // Only a change from false to true tracks, so repeated true calls count once.
        if (visible && !isVisible) {
            trackScreen();
        }
        this.userVisible = visible;
    }

    @Override
    protected boolean shouldTrackOnStart() {
        // Visibility, not onStart, decides when to track here.
        return false;
    }

    protected boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void onVisible() {
        setUserVisible(true);
        onScreenResumed();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FRAGMENT_VISIBLE_KEY, userVisible);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(isUserVisible() && pendingShow) {
            trackScreen();
        }

        pendingShow = false;
    }

    @Override
    public void onStop() {
        pendingShow = true;
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(FRAGMENT_VISIBLE_KEY)) {
            // A new instance starts with userVisible false, so restoring true calls trackScreen.
            setUserVisible(savedInstanceState.getBoolean(FRAGMENT_VISIBLE_KEY));
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
    }
}
