/*
 * Holds typed references to a summary card's views and the two click listeners that its layout
 * binds. The views are two buttons, several text views, an icon, a barrier and a guideline.
 * Subclasses pass the views in through the constructor and implement the two listener setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TimeEntrySummaryBinding extends ViewDataBinding {

    public final Barrier barrier;
    public final Button primaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    public final Guideline guideline;
    public final ImageView icon;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView dateText;
    public final Button secondaryButton;
    /**
     * The listeners stay null until the matching setter is called.
     */
    protected android.view.View.OnClickListener mOnPrimaryClick;
    protected android.view.View.OnClickListener mOnSecondaryClick;

    /**
     * Several parameters are stored under other names. graphTitle, graphSubtitle, graphValueView,
     * graphValueLabelView, timeTotalView and deleteButton become titleText, detailText, valueText,
     * labelText, dateText and secondaryButton, and button becomes primaryButton.
     */
    protected TimeEntrySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier, Button button, TextView graphTitle, TextView subtitleText
        , TextView graphSubtitle, TextView footerText, Guideline guideline, ImageView icon
        , TextView graphValueView, TextView graphValueLabelView, TextView timeTotalView
        , Button deleteButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.primaryButton = button;
        this.titleText = graphTitle;
        this.subtitleText = subtitleText;
        this.detailText = graphSubtitle;
        this.footerText = footerText;
        this.guideline = guideline;
        this.icon = icon;
        this.valueText = graphValueView;
        this.labelText = graphValueLabelView;
        this.dateText = timeTotalView;
        this.secondaryButton = deleteButton;
    }
    /**
     * Abstract so that each concrete binding decides how storing a listener reaches its views.
     */
    public abstract void setOnPrimaryClick(android.view.View.OnClickListener onPrimaryClick);
    public abstract void setOnSecondaryClick(android.view.View.OnClickListener onSecondaryClick);
}
