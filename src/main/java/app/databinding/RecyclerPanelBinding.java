/*
 * Abstract binding for a panel with a toolbar title, an included switch row, a header, a
 * RecyclerView, a progress bar and a placeholder view. Besides the views it holds two bound
 * values, title and loading; their setters are abstract, so subclasses decide how the values reach
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

  public final View placeholder;

  public final SwitchRowBinding toolbarItem;

  public final RecyclerView list;

  public final ProgressBar progressBar;

  public final LinearLayout container;

  public final TextView headerText;

  protected String title;

  /**
   * false until a subclass stores a value through setLoading.
   */
  protected boolean loading;

  public final CenteredToolbarTitleLayout toolbarTitle;

  protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View placeholder, SwitchRowBinding toolbarItem, RecyclerView list,
      ProgressBar progressBar, LinearLayout container, TextView headerText,
      CenteredToolbarTitleLayout toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholder = placeholder;
    this.toolbarItem = toolbarItem;
    this.list = list;
    this.progressBar = progressBar;
    this.container = container;
    this.headerText = headerText;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setTitle(String title);

  public abstract void setLoading(boolean loading);
}
