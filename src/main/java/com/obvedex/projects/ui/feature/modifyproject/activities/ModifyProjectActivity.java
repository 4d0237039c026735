/*
 * Hosts one of three project forms (add, edit or copy), chosen by the runtime type of the
 * ProjectParams in its launch intent, and reflects the form's save-enabled state on the toolbar
 * submit item. onCreate reads and checks the params before delegating to the superclass, so
 * initContent can cast them. initContent picks the matching ensure method, which reuses or adds
 * the fragment in the content container, registers this activity as its listener and records it as
 * currentForm. That form then becomes both presenter and currentFragment, and its type sets the
 * title.
 */
package com.obvedex.projects.ui.feature.modifyproject.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.projects.add.AddProjectFragment;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity;

import projects.copy.CopyProjectFragment;

import dagger.android.DispatchingAndroidInjector;

import editproject.EditProjectFragment;
import projectparams.AddProjectParams;
import projectparams.CopyProjectParams;
import projectparams.EditProjectParams;
import projectparams.ProjectParams;
import app.datetime.PreconditionsKt;
import com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions.AbstractModifyProjectFragment;
import listeners.ProjectListener;

public class ModifyProjectActivity extends AbstractModifyActivity implements ProjectListener {
  /**
   * Read from the launch intent in onCreate; its subtype decides which form is shown and is cast
   * inside the matching ensure method.
   */
  private ProjectParams params;
  /** The form shown; the submit action and the back press go to it. */
  private AbstractModifyProjectFragment<?, ?> currentForm;

  @Override
  protected int getMenuResId() {
    return R.menu.modify_activity;
  }

  private void updateTitle(Fragment fragment) {
    ActionBar ab = getSupportActionBar();
    // Clears any subtitle so only the title chosen below shows.
    if (ab != null) ab.setSubtitle(null);

    // A fragment of any other type leaves the current title unchanged.
    if (fragment instanceof AddProjectFragment) setTitle(R.string.add_in_progress_project_title);
    else if (fragment instanceof EditProjectFragment)
      setTitle(R.string.edit_project_title);
    else if (fragment instanceof CopyProjectFragment) setTitle(R.string.copy_project_title);

    // The close icon replaces the up arrow for every form type.
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
  }

  public static Intent createIntent(Context context, ProjectParams params) {
    Intent i = new Intent(context, ModifyProjectActivity.class);
    // The key must match the one onCreate reads the params back with.
    i.putExtra("modify-project-params", params);
    return i;
  }

  /**
   * Reuses the fragment already in the content container if there is one, otherwise creates and
   * adds it.
   */
  private AddProjectFragment ensureAddFragment() {
    // After recreation the fragment manager has already restored the form, so looking it up first
    // avoids adding a second copy over it.
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
    if (!(f instanceof AddProjectFragment)) {
      // The cast holds because initContent calls this only when params is AddProjectParams.
      f = AddProjectFragment.create(((AddProjectParams) params).getProjectStatus());
      getSupportFragmentManager().beginTransaction().add(R.id.content, f).commit();
    }
    AddProjectFragment addFragment = (AddProjectFragment) f;
    // Set on reused fragments too: a restored fragment is a new instance whose listener field
    // starts out null.
    addFragment.setListener(this);
    currentForm = addFragment;

    return addFragment;
  }

  /**
   * Same lookup-or-add as ensureAddFragment, creating the form from the project id in
   * CopyProjectParams.
   */
  private CopyProjectFragment ensureCopyFragment() {
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
    if (!(f instanceof CopyProjectFragment)) {
      f = CopyProjectFragment.newInstance(((CopyProjectParams) params).getProjectId());
      getSupportFragmentManager().beginTransaction().add(R.id.content, f).commit();
    }
    CopyProjectFragment copyFragment = (CopyProjectFragment) f;
    copyFragment.setListener(this);
    currentForm = copyFragment;

    return copyFragment;
  }

  /**
   * Same lookup-or-add as ensureAddFragment, creating the form from the project id in
   * EditProjectParams.
   */
  private EditProjectFragment ensureEditFragment() {
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
    if (!(f instanceof EditProjectFragment)) {
      f = EditProjectFragment.newInstance(((EditProjectParams) params).getProjectId());
      getSupportFragmentManager().beginTransaction().add(R.id.content, f).commit();
    }
    EditProjectFragment editFragment = (EditProjectFragment) f;
    editFragment.setListener(this);
    currentForm = editFragment;

    return editFragment;
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    // Each ensure call also sets currentForm, which the assignment after this chain reads.
    if (params instanceof AddProjectParams) currentFragment = ensureAddFragment();
    else if (params instanceof EditProjectParams) currentFragment = ensureEditFragment();
    else if (params instanceof CopyProjectParams) currentFragment = ensureCopyFragment();

    // presenter and currentFragment are inherited fields, and after this line both refer to the
    // same form.
    presenter = currentForm;
    updateTitle(currentFragment);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the params are set before anything the superclass setup
    // triggers.
    params = getIntent().getParcelableExtra("modify-project-params");
    PreconditionsKt.checkNotNull(
        params, "ModifyProjectParams are required for " + this.getClass().getSimpleName());
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    optionsMenu = menu;
    MenuItem item = menu.findItem(R.id.action_submit);
    if (item != null) {
      // The submit item is tinted by submitEnabled and is hidden while the toolbar spinner is
      // visible. Returning true keeps the menu displayed.
      tintMenuItem(item, submitEnabled);
      item.setVisible(toolbarSpinner.getVisibility() != View.VISIBLE);
    }
    return true;
  }

  /**
   * Package-private so ModifyProjectActivityInjector, in the same package, can assign it.
   */
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  @Override
  public View getProjectDetails() {
    return toolbarSpinner;
  }

  @Override
  public void onSaveEnabledChanged(boolean enabled) {
    setSubmitEnabled(enabled);
  }
}
