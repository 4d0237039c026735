/*
 * Connects the six views of a FabMenuViewHolder to views found under a source view by layout id,
 * and clears them again on unbind under the ButterKnife Unbinder contract.
 */
package com.obvedex.projects.ui.managers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.widgets.LabelledFab;

public class ProjectDetailsFabManager$FabMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder. It is set to null on the first unbind, which is how
   * a repeated call is detected.
   */
  private ProjectDetailsFabManager.FabMenuViewHolder target;

  public ProjectDetailsFabManager$FabMenuViewHolder_ViewBinding(
      ProjectDetailsFabManager.FabMenuViewHolder target, View source) {
    this.target = target;

    // There is one assignment per view field of the holder, each keyed by its layout id. The
    // quoted field names match the holder's field names.
    target.menuFab = Utils.c(source, R.id.menu_fab, "field 'menuFab'", FloatingActionButton.class);
    target.timeFab = Utils.c(source, R.id.time_fab, "field 'timeFab'", LabelledFab.class);
    target.tasksFab = Utils.c(source, R.id.tasks_fab, "field 'tasksFab'", LabelledFab.class);
    target.expensesFab = Utils.c(source, R.id.expenses_fab, "field 'expensesFab'", LabelledFab.class);
    target.invoiceFab = Utils.c(source, R.id.invoice_fab, "field 'invoiceFab'", LabelledFab.class);
    target.quotesFab = Utils.c(source, R.id.quotes_fab, "field 'quotesFab'", LabelledFab.class);
  }

  @Override
  public void unbind() {
    ProjectDetailsFabManager.FabMenuViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuFab = null;
    target.timeFab = null;
    target.tasksFab = null;
    target.expensesFab = null;
    target.invoiceFab = null;
    target.quotesFab = null;
  }
}
