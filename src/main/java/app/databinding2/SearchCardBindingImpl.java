/*
 * Binds a card holding an EditText and two ImageButtons to the six variables declared by
 * SearchFieldBinding. Each setter stores its value, ORs in one bit, notifies the matching property
 * id and requests a rebind. executeBindings later takes and clears the bits and updates only the
 * views whose bit, or the invalidate-all bit 64, is set. The bits are 1 for hintText, 2 for the
 * secondary listener, 4 for the primary icon, 8 for the primary listener, 16 for clearVisible and
 * 32 for the secondary icon.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageUtils;

public class SearchCardBindingImpl extends SearchFieldBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * All four views are found through layout tags, so no id table is needed: slot 1 becomes
	 * secondaryButton, slot 2 editText and slot 3 primaryButton.
	 */
	private static final SparseIntArray viewsWithIds = null;
	private final CardView cardView;
	private long dirtyFlags;

	public SearchCardBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
	}

	private SearchCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArray) {
		super(bindingComponent, view, 0, (EditText)objArray[2], (ImageButton)objArray[3], (ImageButton)objArray[1]);
		// invalidateAll below replaces this with 64, which every mask shares, so the first pass
		// sets all six bound properties.
		dirtyFlags = -1L;
		cardView = (CardView)objArray[0];
		cardView.setTag(null);
		editText.setTag(null);
		primaryButton.setTag(null);
		secondaryButton.setTag(null);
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
			this.dirtyFlags = 64L;
		}
		requestRebind();
	}

	@Override
	public void setPrimaryIcon(Drawable icon) {
		this.primaryIcon = icon;
		synchronized (this) {
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(BR.primaryIcon);
		super.requestRebind();
	}

	@Override
	public void setSecondaryIcon(Drawable icon) {
		this.secondaryIcon = icon;
		synchronized (this) {
			dirtyFlags |= 32L;
		}
		notifyPropertyChanged(BR.secondaryIcon);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int i, Object object, int i2) {
		return false;
	}

	@Override
	public void setPrimaryClickListener(View.OnClickListener listener) {
		this.primaryClickListener = listener;
		synchronized (this) {
			dirtyFlags |= 8L;
		}
		notifyPropertyChanged(BR.primaryClickListener);
		super.requestRebind();
	}

	@Override
	public void setClearVisible(Boolean value) {
		this.clearVisible = value;
		synchronized (this) {
			dirtyFlags |= 16L;
		}
		notifyPropertyChanged(BR.clearVisible);
		super.requestRebind();
	}

	@Override
	public void setHintText(CharSequence value) {
		this.hintText = value;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.hintText);
		super.requestRebind();
	}

	@Override
	public void setSecondaryClickListener(View.OnClickListener listener) {
		this.secondaryClickListener = listener;
		synchronized (this) {
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(BR.secondaryClickListener);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int i, Object object) {
		if(BR.hintText == i) {
			setHintText((CharSequence)object);
		} else if(BR.secondaryClickListener == i) {
			setSecondaryClickListener((View.OnClickListener)object);
		} else if(BR.primaryIcon == i) {
			setPrimaryIcon((Drawable)object);
		} else if(BR.primaryClickListener == i) {
			setPrimaryClickListener((View.OnClickListener)object);
		} else if(BR.clearVisible == i) {
			setClearVisible((Boolean)object);
		} else {
			if(BR.secondaryIcon != i) {
				return false;
			}
			setSecondaryIcon((Drawable)object);
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		CharSequence hintText = this.hintText;
		View.OnClickListener secondaryClickListener = this.secondaryClickListener;
		Drawable primaryIcon = this.primaryIcon;
		View.OnClickListener primaryClickListener = this.primaryClickListener;
		Boolean clearVisible = this.clearVisible;
		Drawable secondaryIcon = this.secondaryIcon;
		boolean hintTextEmpty = false;
		// each mask combines a variable's bit with the invalidate-all bit (64)
		long hintTextBit = dirtyFlags & 65L;
		if(hintTextBit != 0L) {
			// True only when hintText is non-null and has at least one character; both null and an
			// empty sequence give false.
			hintTextEmpty = !TextUtils.isEmpty(hintText);
		}
		long secondaryClickBit = dirtyFlags & 66L;
		long primaryIconBit = dirtyFlags & 68L;
		long primaryClickBit = dirtyFlags & 72L;
		long clearVisibleBit = dirtyFlags & 80L;
		// Example: a call to setSecondaryIcon alone leaves the bits at 32, so secondaryIconBit is
		// 32 & 96 = 32, every other mask gives 0, and only secondaryButton's drawable is replaced.
		long secondaryIconBit = dirtyFlags & 96L;

		if(hintTextBit != 0L) {
			// hintText becomes the EditText's text, not its hint, and the same pass gives
			// primaryButton's visibility flag from it: "ab" gives true and "" gives false.
			TextViewBindingAdapter.setText(editText, hintText);
			ImageUtils.setVisible(primaryButton, hintTextEmpty);
		}

		if(clearVisibleBit != 0L) {
			// clearVisible is passed still boxed, so null reaches ImageUtils.makeReadOnly
			// unchanged.
			ImageUtils.makeReadOnly(editText, clearVisible);
		}

		if(primaryClickBit != 0L) {
			primaryButton.setOnClickListener(primaryClickListener);
		}

		if(primaryIconBit != 0L) {
			ImageViewBindingAdapter.setImageDrawable(primaryButton, primaryIcon);
		}

		if(secondaryClickBit != 0L) {
			secondaryButton.setOnClickListener(secondaryClickListener);
		}

		if(secondaryIconBit != 0L) {
			ImageViewBindingAdapter.setImageDrawable(secondaryButton, secondaryIcon);
		}
	}

}
