/*
 * Abstract base binding that only holds public references to the views of a summary layout. These
 * are header, subtitle, footer, title and summary texts, an avatar tile, name and detail texts, a
 * content LinearLayout and a NestedScrollView. It declares no variables, setters or binding logic
 * of its own. A subclass passes each view to the constructor, and the constructor assigns the
 * views to final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public abstract class SummaryBaseBinding extends ViewDataBinding {

    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final CircleLetterTileView avatar;
    public final TextView nameText;
    public final TextView detailText;
    public final LinearLayout contentLayout;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView summaryText;

    protected SummaryBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView headerText, TextView subtitleText, TextView footerText
            , CircleLetterTileView avatar, TextView nameText, TextView detailText, LinearLayout contentLayout
            , NestedScrollView scrollView, TextView titleText, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.avatar = avatar;
        this.nameText = nameText;
        this.detailText = detailText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.summaryText = summaryText;
    }
}
