/*
 * Exposes a toolbar title's container, text view and centered title layout. It has no variables,
 * so a subclass only supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarTitleBindingBase extends ViewDataBinding {
  public final LinearLayout container;
  public final TextView text;
  public final CenteredToolbarTitleLayout titleLayout;

  protected ToolbarTitleBindingBase(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container, TextView text, CenteredToolbarTitleLayout titleLayout) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.text = text;
    this.titleLayout = titleLayout;
  }
}
