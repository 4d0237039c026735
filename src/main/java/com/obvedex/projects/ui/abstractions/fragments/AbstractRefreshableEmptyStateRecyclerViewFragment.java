/*
 * Base for pager fragments that show a swipe-to-refresh list with an empty-state panel, and that
 * route error details and snackbar messages into that view. onCreateView inflates getLayoutResId,
 * binds the view fields with ButterKnife, then setUpRecyclerView wires the layout manager, empty
 * view, refresh listener, spinner color, trigger distance, adapter and bottom padding, using
 * overridable factory methods. colorScheme is shared state that must be assigned before the view
 * is created. showErrorDetails fans one model out to the image, the two texts and the secondary
 * text's clickability, and showSnackbar reports messages only while the fragment is visible to the
 * user.
 */
package com.obvedex.projects.ui.abstractions.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

import widgets.BottomPaddingItemDecoration;
import app.text.TextInputUtils;

import app.ui.binding.SnackbarHandler;

import ui.fabmenu.ItemAdapter;

import app.errors2.ErrorDetailsView;

import app.helpers.MinMaxRange;

import app.ui2.LazyPagerFragment;
import app.ui2.PagerListener;

/**
 * Base class for fragments showing a refreshable list with an empty state.
 *
 * @param <T> The type of the RecyclerView.Adapter containing the items to be displayed
 */
public abstract class AbstractRefreshableEmptyStateRecyclerViewFragment<T extends RecyclerView.Adapter>
        extends LazyPagerFragment implements PagerListener, ErrorDetailsView {

    @BindView(R.id.recycler_view)
    protected EmptySupportingRecyclerView recyclerView;
    @BindView(R.id.empty_state_container)
    protected View emptyStateContainer;
    @BindView(R.id.empty_state_image)
    protected ImageView emptyStateImage;
    @BindView(R.id.empty_state_primary_text)
    protected TextView emptyStatePrimaryText;
    @BindView(R.id.empty_state_secondary_text)
    protected TextView emptyStateSecondaryText;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_container)
    protected SwipeRefreshLayout swipeRefreshContainer;

    /**
     * Assigned from outside the view lifecycle, for example through
     * RefreshableFragmentAccessor.setColorScheme. setUpRecyclerView dereferences it, so it must be
     * non-null before onCreateView runs, and only its minimum value is used as the spinner color.
     */
    protected MinMaxRange colorScheme;

    protected abstract T createAdapter();

    protected abstract SwipeRefreshLayout.OnRefreshListener createRefreshListener();

    public abstract View.OnClickListener getRetryClickListener();

    protected int getLayoutResId() {
        return R.layout.fragment_refreshable_empty_state_recyclerview;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected void setUpRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setEmptyView(emptyStateContainer);
        swipeRefreshContainer.setOnRefreshListener(createRefreshListener());
        swipeRefreshContainer.setColorSchemeColors(colorScheme.getMinValue());
        // Converts the dimension resource to whole pixels, which is the unit
        // setDistanceToTriggerSync takes.
        final int swipeDistance = getResources().getDimensionPixelSize(R.dimen.swipe_layout_trigger_distance);
        swipeRefreshContainer.setDistanceToTriggerSync(swipeDistance);
        recyclerView.setAdapter(createAdapter());
        addBottomPaddingDecoration();
    }

    private void addBottomPaddingDecoration() {
        int padding = getResources().getDimensionPixelSize(R.dimen.bottom_padding_for_non_hiding_fab);
        recyclerView.addItemDecoration(new BottomPaddingItemDecoration(padding));
    }

    @Override
    public void onCountChanged(int stringResId) {
        emptyStatePrimaryText.setText(stringResId);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only toggles whether the secondary text accepts clicks; the click handler itself is
        // installed through setSecondaryTextClickListener.
        emptyStateSecondaryText.setClickable(refreshing);
    }

    @Override
    public void onPageSelected(int stringResId) {
        // -1 means no secondary text, and the view is hidden with GONE so it takes no space. Any
        // other value makes the view visible again, because an earlier call may have hidden it.
        if (stringResId == -1) {
            emptyStateSecondaryText.setVisibility(View.GONE);
        } else {
            emptyStateSecondaryText.setVisibility(View.VISIBLE);
            emptyStateSecondaryText.setText(stringResId);
        }
    }

    @Override
    public void onPageScrolled(int drawableResId) {
        emptyStateImage.setImageResource(drawableResId);
    }

    public void setSecondaryTextClickListener(View.OnClickListener listener) {
        emptyStateSecondaryText.setOnClickListener(listener);
    }

    @Override
    public void onSuccess(ItemAdapter itemAdapter) {
        itemAdapter.bindLoadingViews(swipeRefreshContainer, progressBar, swipeRefreshContainer);
    }

    @Override
    public void showErrorDetails(ErrorDisplayModel errorDisplayModel) {
        // Each model field goes through its matching callback, so a secondary text resource of -1
        // hides that line.
        setRefreshing(errorDisplayModel.isSecondaryTextClickable());
        onPageScrolled(errorDisplayModel.getDrawableRes());
        onCountChanged(errorDisplayModel.getPrimaryTextStringRes());
        onPageSelected(errorDisplayModel.getSecondaryTextStringRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutResId(), container, false);
        // Binding has to come before setUpRecyclerView, which reads every bound field.
        ButterKnife.bind(this, root);

        setUpRecyclerView();

        return root;
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before super.onDestroyView, so the layout stops holding the
        // listener built for this view. A later onCreateView installs a fresh one.
        swipeRefreshContainer.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void showSnackbar(SnackbarHandler.SnackbarMessage message) {
        // Messages that arrive while the fragment is not visible to the user are dropped, not
        // queued.
        if (!isUserVisible()) {
            return;
        }

        final Snackbar s = Snackbar.make(
                TextInputUtils.findSnackbarParent(swipeRefreshContainer),
                message.getMessageStringRes(),
                message.getDuration());

        // Only the RETRY action gets a button, wired to the subclass's retry listener; any other
        // action value gives a snackbar with no button.
        if (message.getSnackbarAction() == SnackbarHandler.SnackbarAction.RETRY) {
            s.setAction(R.string.snackbar_retry, getRetryClickListener());
        }

        s.show();
    }
}
