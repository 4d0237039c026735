/*
 * Base binding for a layout with one TextView and one String variable, whose setter a subclass
 * implements.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding2 extends ViewDataBinding {

	public final TextView textView;
	protected String text;

	protected TextItemBinding2(Object object, View view, int i, TextView textView) {
		super(object, view, i);
		this.textView = textView;
	}

	public abstract void setText(String value);
}
