/*
 * Base activity that inflates a layout with a toolbar, a content area and optional title views,
 * then wires menu clicks to a submit flow. Item ids from the options menu go into submitRelay. A
 * subscription made in setupActivity lets through the first id in each 300 ms window, hides the
 * keyboard and, for action_submit, asks the presenter to submit. The Up button and the back press
 * end the screen with a cancelled result unless the presenter consumes the back press.
 * submitEnabled decides how the submit item's title is tinted each time the menu is built.
 */
package com.obvedex.projects.ui.abstractions.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;

import app.lifecycle.ModifyView;

import app.datetime.DateRange;

import app.helpers.KeyboardUtils;

import app.ui.binding.ContextExtensionsKt;

import app.ui.common.LockMethod;

import base.BaseViewModelActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import timber.log.Timber;

import platform.ResourceProvider;

import ui.keyboard.ActivityKeyboardKt;

public abstract class AbstractModifyActivity extends BaseViewModelActivity implements ModifyView {
    protected ResourceProvider actionHandler;
    @BindView(R.id.big_title)
    protected TextView bigTitleView;
    @BindView(R.id.content)
    protected ViewGroup contentContainer;
    protected Fragment currentFragment;
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from outside through ModifyActivityFieldSetters. It supplies the scheduler for the
     * submit throttle, so it must be set before onPostCreate, or subscribeSubmitClicks throws
     * NullPointerException.
     */
    protected DateRange dataLoader;
    protected Menu optionsMenu;
    /**
     * Subclasses assign this. While it is null, submits are ignored and a back press always
     * cancels. onDestroy clears it.
     */
    protected LockMethod presenter;
    /**
     * Holds the ids of clicked menu items until the throttled subscription consumes them.
     */
    protected final BehaviorProcessor<Integer> submitRelay = BehaviorProcessor.create();
    /**
     * Kept so the tint can be reapplied each time the menu is rebuilt.
     */
    protected boolean submitEnabled = false;
    @BindView(R.id.title)
    protected TextView titleView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_spinner)
    protected ProgressBar toolbarSpinner;

    protected abstract int getMenuResId();

    protected abstract void initContent(Bundle bundle);

    private void subscribeSubmitClicks() {
        // throttleFirst passes the first id and drops the rest for 300 ms, timed on the scheduler
        // from dataLoader.getStart(). For example, taps at 0, 100 and 350 ms deliver only the ids
        // from 0 and 350. An error is only logged, and it ends the subscription.
        this.disposables.add(this.submitRelay.throttleFirst(300, TimeUnit.MILLISECONDS, this.dataLoader.getStart()).subscribe(integer -> onSubmitDebounced(integer), throwable -> Timber.e(throwable)));
    }

    private void onSubmitDebounced(Integer integer) {
        ActivityKeyboardKt.hideKeyboard(this);
        handleSubmitAction(integer);
    }

    /**
     * Override to handle other menu ids. This version acts only on action_submit, and only while a
     * presenter is attached.
     */
    protected void handleSubmitAction(int submitId) {
        if (this.presenter != null && submitId == R.id.action_submit) {
            KeyboardUtils.hideKeyboardAndFocus(this, this.contentContainer);
            this.presenter.submit();
        }
    }

    private void finishWithCancel() {
        // 0 is Activity.RESULT_CANCELED. supportFinishAfterTransition lets a shared-element return
        // transition run before the activity closes.
        setResult(0);
        supportFinishAfterTransition();
    }

    protected int getLayoutResId() {
        return R.layout.activity_modify;
    }

    @Override
    public void onBackPressed() {
        LockMethod lockMethod = this.presenter;
        // The presenter gets the first chance to handle the press. The screen is cancelled only
        // when no presenter is set or consumeBackPress returns false.
        if (lockMethod == null || !lockMethod.consumeBackPress()) {
            finishWithCancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityKeyboardKt.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuResId = getMenuResId();
        // A subclass with no menu returns 0 or less, so nothing is inflated. findItem then returns
        // null, which tintMenuItem ignores.
        if (menuResId > 0) {
            getMenuInflater().inflate(menuResId, menu);
        }
        this.optionsMenu = menu;
        // Runs on every rebuild, including those triggered by setSubmitEnabled, so the tint always
        // follows submitEnabled.
        tintMenuItem(menu.findItem(R.id.action_submit), this.submitEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter = null;
        // Disposing ends the submit subscription, so ids pushed after this are not delivered.
        this.disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // Every item except Up, not only submit, goes through the throttle.
            this.submitRelay.onNext(item.getItemId());
        } else {
            finishWithCancel();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Setup runs here, after onCreate has bound the views, so setupToolbar and initContent see
        // the bound fields filled.
        setupActivity(savedInstanceState);
    }

    @Override
    public void onMenuInvalidated() {
        invalidateOptionsMenu();
    }

    @Override
    public void onMenuRefreshed() {
        invalidateOptionsMenu();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Stored first so that the onCreateOptionsMenu triggered by invalidateOptionsMenu tints
        // from the new value. Before the menu exists, the value is applied when the menu is first
        // built.
        this.submitEnabled = enabled;
        Menu menu = this.optionsMenu;
        if (menu != null) {
            tintMenuItem(menu.findItem(R.id.action_submit), this.submitEnabled);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both title views are optional bindings and may be null, so each is set only when
        // present.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
        textView = this.bigTitleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        setTitle(getString(title));
    }

    @Override
    public ProgressBar getToolbarSpinner() {
        return this.toolbarSpinner;
    }

    protected void setupActivity(Bundle savedInstanceState) {
        setupToolbar();
        subscribeSubmitClicks();
        initContent(savedInstanceState);
    }

    protected void setupToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because setTitle writes into titleView and bigTitleView
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }

    /**
     * A null item is ignored. The item shows its word (the menu gives it no icon), so its title is
     * coloured by state.
     */
    protected void tintMenuItem(MenuItem item, boolean isEnabled) {
        int textColorResId;
        if (item != null) {
            // toString drops any span left by an earlier tint, so the new colour replaces the old
            // one rather than stacking on it.
            SpannableString title = new SpannableString(item.getTitle().toString());
            if (isEnabled) {
                textColorResId = android.R.attr.textColorPrimary;
            } else {
                textColorResId = android.R.attr.textColorTertiary;
            }
            title.setSpan(new ForegroundColorSpan(ContextExtensionsKt.getThemeColor(this, textColorResId)), 0, title.length(), 0);
            item.setTitle(title);
        }
    }
}
