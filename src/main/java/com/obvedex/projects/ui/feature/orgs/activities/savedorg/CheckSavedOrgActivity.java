/*
 * Screen whose presenter, attached in onCreate and detached in onDestroy, reports whether the
 * saved organisation check passed. On success it returns RESULT_OK to the caller; on cancellation
 * it finishes without a result.
 */
package com.obvedex.projects.ui.feature.orgs.activities.savedorg;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvedex.projects.R;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class CheckSavedOrgActivity extends AppCompatActivity implements CheckSavedOrgView {

  @Inject CheckSavedOrgPresenter presenter;

  @Override
  public void onOrgCheckSucceeded() {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onOrgCheckCancelled() {
    // Without setResult, the caller receives RESULT_CANCELED.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_saved_org);
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    presenter.detachView();
    super.onDestroy();
  }
}
