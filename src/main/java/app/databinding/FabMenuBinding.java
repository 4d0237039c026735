/*
 * Collects the views of a screen built on a CoordinatorLayout: a main floating action button,
 * seven labelled action buttons (add, edit, delete, share, print, export, email), an overlay view,
 * a view pager and a nested collapsing-toolbar binding. The constructor passes the component, root
 * and local field count to ViewDataBinding and stores each reference. No variables or setters are
 * declared, so the class gives only typed access to the views.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvedex.projects.ui.widgets.LabelledFab;

public abstract class FabMenuBinding extends ViewDataBinding {
  public final LabelledFab addFab;

  public final LabelledFab editFab;

  public final LabelledFab deleteFab;

  public final LabelledFab shareFab;

  public final FloatingActionButton mainFab;

  public final CoordinatorLayout coordinatorRoot;

  public final ViewPager viewPager;

  public final LabelledFab printFab;

  public final View overlay;

  /**
   * This is a nested binding, not a view, so the toolbar's own views are reached through its
   * fields.
   */
  public final CollapsingToolbarBindingBase toolbar;

  public final LabelledFab exportFab;

  public final LabelledFab emailFab;

  protected FabMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LabelledFab addFab, LabelledFab editFab, LabelledFab deleteFab, LabelledFab shareFab,
      FloatingActionButton mainFab, CoordinatorLayout coordinatorRoot, ViewPager viewPager,
      LabelledFab printFab, View overlay, CollapsingToolbarBindingBase toolbar,
      LabelledFab exportFab, LabelledFab emailFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFab = addFab;
    this.editFab = editFab;
    this.deleteFab = deleteFab;
    this.shareFab = shareFab;
    this.mainFab = mainFab;
    this.coordinatorRoot = coordinatorRoot;
    this.viewPager = viewPager;
    this.printFab = printFab;
    this.overlay = overlay;
    this.toolbar = toolbar;
    this.exportFab = exportFab;
    this.emailFab = emailFab;
  }
}
