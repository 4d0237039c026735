/*
 * Declares the three views and six variable fields that SearchCardBindingImpl fills and binds. The
 * views are fixed at construction. The protected variables change only through the abstract
 * setters, and the subclass implements each setter to mark its own dirty bit.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class SearchFieldBinding extends ViewDataBinding {

	public final EditText editText;
	public final ImageButton primaryButton;
	public final ImageButton secondaryButton;
	protected View.OnClickListener secondaryClickListener;
	protected Drawable primaryIcon;
	protected View.OnClickListener primaryClickListener;
	protected Boolean clearVisible;
	protected Drawable secondaryIcon;
	protected CharSequence hintText;

	protected SearchFieldBinding(Object object, View view, int i, EditText editText, ImageButton primaryButton, ImageButton secondaryButton) {
		super(object, view, i);
		this.editText = editText;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
	}

	public abstract void setPrimaryIcon(Drawable value);

	public abstract void setSecondaryIcon(Drawable value);

	public abstract void setPrimaryClickListener(View.OnClickListener listener);

	public abstract void setClearVisible(Boolean value);

	/**
	 * Returns the last value given to setHintText, or null before any call.
	 */
	public CharSequence getHintText() {
		return this.hintText;
	}

	public abstract void setHintText(CharSequence value);

	public abstract void setSecondaryClickListener(View.OnClickListener listener);
}
