/*
 * Abstract binding for the list item details layout, with icon, title, subtitle and description
 * views. Subclasses write five protected variables, including a click listener, through the
 * abstract setters. The static bind methods attach a binding to a view already inflated from this
 * layout, falling back to DataBindingUtil's default component when none is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public abstract class ListItemDetailsBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView description;
    protected android.graphics.drawable.Drawable icon;
    protected java.lang.CharSequence title;
    protected java.lang.CharSequence subtitle;
    protected java.lang.CharSequence itemDescription;
    protected android.view.View.OnClickListener clickListener;

    protected ListItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView description
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.description = description;
    }

    //[Databinding] Data Binding boilerplate code.
    public static ListItemDetailsBinding bind(android.view.View view) {
        // Delegates to the two-argument form with the process-wide default component, which stays
        // null unless one was registered.
        return  bind(view, DataBindingUtil.getDefaultComponent());
    }


    //[Databinding] Data Binding boilerplate code.
    @Deprecated
    public static ListItemDetailsBinding bind(android.view.View view,Object component) {
        // Looks up the binding for the view under the list_item_details layout id. The cast relies
        // on that layout producing a ListItemDetailsBinding subclass.
        return (ListItemDetailsBinding)bind(component, view, R.layout.list_item_details);
    }

    public abstract void setIcon(android.graphics.drawable.Drawable icon);

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

    public abstract void setSubtitle(java.lang.CharSequence subtitle);

    public abstract void setItemDescription(java.lang.CharSequence itemDescription);

    public abstract void setTitle(java.lang.CharSequence title);

}
