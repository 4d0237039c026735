/*
 * Binds one String variable to the TextView of a two-view layout with a ConstraintLayout root.
 * setText stores the value, sets bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings writes the text when either bit is set and leaves the flags at zero.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class TextItemBindingImpl2 extends TextItemBinding2 {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Both views are found through layout tags, which the constructor then clears, so no id table
	 * is needed.
	 */
	private static final SparseIntArray viewsWithIds = null;
	private final ConstraintLayout rootLayout;
	private long dirtyFlags;

	public TextItemBindingImpl2(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
	}

	private TextItemBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] objArray) {
		super(bindingComponent, view, 0, (TextView)objArray[1]);
		dirtyFlags = -1L;
		textView.setTag(null);
		rootLayout = (ConstraintLayout)objArray[0];
		rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public void setText(String text) {
		this.text = text;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.text);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int i, Object object, int i2) {
		return false;
	}

	@Override
	public boolean setVariable(int i, Object object) {
		// Only BR.text is accepted; any other id returns false, and a value that is not a String
		// throws ClassCastException at the cast.
		boolean handled = true;
		if(BR.text == i) {
			setText((String)object);
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		String text = this.text;
		// the text bit combined with the invalidate-all bit (2)
		long textBit = dirtyFlags & 3L;
		if(textBit != 0L) {
			TextViewBindingAdapter.setText(textView, text);
		}
	}

}
