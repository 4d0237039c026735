/*
 * Declares the two views of an invoice row, an icon image and a status text, for a subclass to
 * supply from the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InvoiceItemBinding2 extends ViewDataBinding {

    protected InvoiceItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        
          , ImageView iconImage
          , TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        
            // Stored once here and final, so callers can reach the views directly without looking
            // them up.
            this.iconImage = iconImage;
            this.statusText = statusText;
    }

      @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView statusText;
}
