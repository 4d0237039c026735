/*
 * Declares a three-line summary row of title, subtitle and label text, with a barrier aligning
 * them. The CharSequence values are set through the abstract setters and applied by the
 * implementation.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The three values are plain fields, not observed objects; a new value reaches the views only
     * through its setter.
     */
    @Bindable
    protected CharSequence label;

    @Bindable
    protected CharSequence subtitle;

    @Bindable
    protected CharSequence title;

    protected ListItemSummaryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView labelText, Barrier barrier, TextView subtitleText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.barrier = barrier;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setSubtitle(@Nullable CharSequence subtitle);

    public abstract void setTitle(@Nullable CharSequence title);

    public abstract void setLabel(@Nullable CharSequence label);
}
