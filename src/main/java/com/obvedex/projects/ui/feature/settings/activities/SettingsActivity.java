/*
 * Settings screen with an up-enabled toolbar that hosts one settings fragment, either general or
 * legacy. It handles logout by signing out and opening the authentication screen.
 */
package com.obvedex.projects.ui.feature.settings.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.projects.R;
import com.obvedex.projects.common.navigation.AuthNavigator;
import com.obvedex.projects.databinding.SettingsBinding;
import com.obvedex.projects.presentation.feature.settings.fragments.GeneralSettingsFragment;
import com.obvedex.projects.presentation.feature.settings.fragments.LegacySettingsFragment;
import com.obvedex.projects.ui.abstractions.activities.BaseActivity;
import com.obvedex.projects.ui.abstractions.activities.LogoutHandler;

public class SettingsActivity extends BaseActivity implements LogoutHandler {

  private SettingsBinding binding;

  /**
   * When false, which is its default value, the general settings fragment is shown instead of the
   * legacy one.
   */
  boolean useLegacyFragment;

  @Override
  public void logout() {
    authProvider.logout();
    startActivity(AuthNavigator.createIntent(this));
    closeActivity();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
    setupToolbar();
    showInitialFragment(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar can return null, so the display options are set only when an action bar
    // exists.
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  private void showInitialFragment(Bundle savedInstanceState) {

    // On recreation the fragment manager restores the fragment that was already added, so adding
    // another one would stack a duplicate in R.id.content.
    if (savedInstanceState != null) {
      return;
    }

    Fragment fragment = useLegacyFragment ? new LegacySettingsFragment() : new GeneralSettingsFragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.content, fragment);
    transaction.commit();
  }
}
