/*
 * Abstract binding for a screen with an app bar, a search view, a centred title layout and a
 * content frame. It only stores those views from the constructor and declares no variables or
 * setters, so it carries view references and no bound data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarSearchBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final MaterialSearchView searchView;

  public final LinearLayout container;

  public final TextView titleView;

  public final CenteredToolbarTitleLayout titleLayout;

  public final FrameLayout contentFrame;

  /**
   * Every field is final and set only here, so each view reference stays fixed for the binding's
   * life.
   */
  protected ToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialSearchView searchView, LinearLayout container,
      TextView titleView, CenteredToolbarTitleLayout titleLayout, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.searchView = searchView;
    this.container = container;
    this.titleView = titleView;
    this.titleLayout = titleLayout;
    this.contentFrame = contentFrame;
  }
}
