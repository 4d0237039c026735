/*
 * Abstract binding for the time overview layout. It exposes the container, a guideline, a barrier
 * and three nested summary-line bindings for start, end and total. Subclasses implement the three
 * text setters backed by the protected string fields. Instances come from bind, which attaches to
 * a view that already exists rather than inflating a new one.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public abstract class TimeOverviewBinding extends ViewDataBinding {

    public final View container;

    public final Guideline middleGuide;

    public final SummaryLineBindingBase startItem;

    public final Barrier valueBarrier;

    public final SummaryLineBindingBase endItem;

    public final SummaryLineBindingBase totalItem;

  protected String mStartText;

  protected String mEndText;

  protected String mTotalText;

  public abstract void setStartText(String startText);

  public abstract void setEndText(String endText);

  public abstract void setTotalText(String totalText);

  protected TimeOverviewBinding(Object bindingComponent, View root, int localFieldCount, View container,
      Guideline middleGuide, SummaryLineBindingBase startItem, Barrier valueBarrier,
      SummaryLineBindingBase endItem, SummaryLineBindingBase totalItem) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.middleGuide = middleGuide;
    this.startItem = startItem;
    this.valueBarrier = valueBarrier;
    this.endItem = endItem;
    this.totalItem = totalItem;
  }

  public static TimeOverviewBinding bind(View root) {
    // Delegates with DataBindingUtil's default component.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeOverviewBinding bind(View root, Object bindingComponent) {
    // ViewDataBinding.bind builds the binding registered for layout_time_overview on root. The
    // cast requires that binding to be this type or a subclass.
    return (TimeOverviewBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.layout_time_overview);
  }
}
