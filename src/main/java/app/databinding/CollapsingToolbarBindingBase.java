/*
 * Holds final references to the views of a collapsing-toolbar screen: app bar, collapsing toolbar,
 * tabs, title text, centered title layout, container and progress bar. A subclass supplies these
 * views. No variables or setters are declared, so the class only exposes the views and passes the
 * component, root and field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class CollapsingToolbarBindingBase extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final TabLayout tabs;
  public final TextView titleText;
  public final CenteredToolbarTitleLayout toolbarTitle;
  public final LinearLayout container;
  public final ProgressBar progress;

  protected CollapsingToolbarBindingBase(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, TabLayout tabs,
      TextView titleText, CenteredToolbarTitleLayout toolbarTitle, LinearLayout container,
      ProgressBar progress) {
    // localFieldCount sizes the table of observable fields that a subclass may register with
    // ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.tabs = tabs;
    this.titleText = titleText;
    this.toolbarTitle = toolbarTitle;
    this.container = container;
    this.progress = progress;
  }
}
