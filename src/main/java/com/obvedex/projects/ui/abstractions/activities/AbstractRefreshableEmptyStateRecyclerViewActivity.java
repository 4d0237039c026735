/*
 * Base activity for a list screen with pull-to-refresh, a progress bar and an empty-state panel
 * made of an image and two texts. onCreate inflates the layout and binds the views. It then builds
 * the toolbar, layout manager, empty view, refresh listener and adapter, with subclasses supplying
 * the adapter and the presenter. Error display models and snackbar messages arrive through
 * ErrorDetailsView: errors fill the empty-state panel, and messages show a snackbar with an
 * optional retry action. The scroll position is saved with the layout manager's state and kept in
 * listState until restoreListState applies it.
 */
package com.obvedex.projects.ui.abstractions.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

import app.errors2.ErrorDetailsView;

import app.ui.binding.ContextExtensionsKt;

import app.ui.binding.SnackbarHandler;

import app.ui.common.BasePresenter3;

import ui.fabmenu.ItemAdapter;

import app.ui2.PagerListener;

import app.text.TextInputUtilsKt;

import base.BaseViewModelActivity;

public abstract class AbstractRefreshableEmptyStateRecyclerViewActivity<T extends RecyclerView.Adapter> extends BaseViewModelActivity implements PagerListener, ErrorDetailsView {
    /**
     * Bundle key under which the layout manager's saved state is stored.
     */
    private static final String LIST_STATE_KEY = "list-state-key";
    @BindView(R.id.empty_state_and_recycler_container)
    protected LinearLayout emptyStateAndRecyclerContainer;
    @BindView(R.id.empty_state_container)
    protected View emptyStateContainer;
    @BindView(R.id.empty_state_image)
    protected ImageView emptyStateImg;
    @BindView(R.id.empty_state_primary_text)
    protected TextView emptyStatePrimaryText;
    @BindView(R.id.empty_state_secondary_text)
    protected TextView emptyStateSecondaryText;
    /**
     * Restored scroll state waiting to be applied. It is null once applied or when nothing was
     * saved.
     */
    protected Parcelable listState;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    protected EmptySupportingRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_container)
    protected SwipeRefreshLayout swipeRefreshContainer;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    protected abstract T createAdapter();

    protected abstract BasePresenter3 createPresenter();

    /**
     * Override to use another layout manager; the default is a LinearLayoutManager.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public abstract View.OnClickListener getRetryClickListener();

    protected int getLayoutResId() {
        return R.layout.activity_refreshable_empty_state_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    protected void setupToolbarActions() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    protected void setupRecyclerView() {
        setupToolbarActions();
        // The layout manager is set before the adapter, so once setup has run, onSaveInstanceState
        // finds a layout manager to save.
        this.recyclerView.setLayoutManager(createLayoutManager());
        this.recyclerView.setEmptyView(this.emptyStateContainer);
        // The presenter is created here, once per onCreate, and serves as the pull-to-refresh
        // listener.
        this.swipeRefreshContainer.setOnRefreshListener(createPresenter());
        this.swipeRefreshContainer.setColorSchemeColors(ContextExtensionsKt.getThemeColor(this, R.attr.colorAccent));
        this.recyclerView.setAdapter(createAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up from the options menu sets result 0 (Activity.RESULT_CANCELED) and finishes.
        if (item.getItemId() == android.R.id.home) {
            cancelAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected void cancelAndFinish() {
        setResult(0);
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Only stored here; restoreListState applies it when called.
            this.listState = savedInstanceState.getParcelable(LIST_STATE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            outState.putParcelable(LIST_STATE_KEY, layoutManager.onSaveInstanceState());
        }
    }

    protected void restoreListState() {
        // Applied once and then cleared, so later calls leave the current scroll position alone.
        if (this.listState != null) {
            this.recyclerView.getLayoutManager().onRestoreInstanceState(this.listState);
            this.listState = null;
        }
    }

    @Override
    public void onSuccess(ItemAdapter itemAdapter) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshContainer;
        // Passes the swipe container as both the first and the third argument, with the progress
        // bar between them.
        itemAdapter.bindLoadingViews(swipeRefreshLayout, this.progressBar, swipeRefreshLayout);
    }

    @Override
    public void onCountChanged(int primaryTextRes) {
        this.emptyStatePrimaryText.setText(primaryTextRes);
    }

    @Override
    public void onPageSelected(int secondaryTextRes) {
        // -1 means no secondary text, so the view is set GONE (8) instead of keeping old text. Any
        // other value makes it VISIBLE (0) and sets the text.
        if (secondaryTextRes == -1) {
            this.emptyStateSecondaryText.setVisibility(8);
            return;
        }
        this.emptyStateSecondaryText.setVisibility(0);
        this.emptyStateSecondaryText.setText(secondaryTextRes);
    }

    @Override
    public void onPageScrolled(int drawableRes) {
        this.emptyStateImg.setImageResource(drawableRes);
    }

    @Override
    public void setRefreshing(boolean shouldRefresh) {
        // Only toggles whether the secondary text accepts clicks. It does not start or stop the
        // swipe spinner.
        this.emptyStateSecondaryText.setClickable(shouldRefresh);
    }

    @Override
    public void showErrorDetails(ErrorDetailsView.ErrorDisplayModel errorDisplayModel) {
        // Applies the model's four parts to the empty-state panel in turn: clickability, image,
        // primary text and secondary text. A secondary value of -1 hides that line.
        setRefreshing(errorDisplayModel.isSecondaryTextClickable());
        onPageScrolled(errorDisplayModel.getDrawableRes());
        onCountChanged(errorDisplayModel.getPrimaryTextStringRes());
        onPageSelected(errorDisplayModel.getSecondaryTextStringRes());
    }

    @Override
    public void showSnackbar(SnackbarHandler.SnackbarMessage message) {
        // The snackbar is attached to the view that findSnackbarParent returns for the swipe
        // container.
        Snackbar snackbar = Snackbar.make(TextInputUtilsKt.findSnackbarParent(this.swipeRefreshContainer), message.getMessageStringRes(), message.getDuration());
        // Only RETRY messages get an action, and it uses the subclass's getRetryClickListener.
        if (message.getSnackbarAction() == SnackbarHandler.SnackbarAction.RETRY) {
            snackbar.setAction(R.string.snackbar_retry, getRetryClickListener());
        }
        snackbar.show();
    }
}
