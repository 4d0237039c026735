/*
 * Binds a thirteen-view layout, holding a map card and a switch row, to five variables: a String,
 * two Booleans, a check listener and a Double. Each setter stores its value in a superclass field,
 * sets one dirty bit, notifies a property id and requests a rebind, and setVariable sends generic
 * ids to the same setters. executeBindings then takes and clears the bits under the lock. It
 * writes to a view only when that value's bit, or the invalidate-all bit 32, is set.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.maps.MapView;

import app.ui.binding.ImageUtils;

public class MapFormBindingImpl extends MapCardBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Resolves views that have ids but no bound values to slots 5 to 12. The root at slot 0 and
	 * slots 1 to 4 are found through layout tags, which the constructor then clears.
	 */
	private static final SparseIntArray viewsWithIds;
	private final ConstraintLayout rootLayout;
	private long dirtyFlags;

	private MapFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArray) {
		super(bindingComponent, view, 0, (ConstraintLayout)objArray[5], (ImageView)objArray[6], (TextView)objArray[1], (View)objArray[12], (View)objArray[4], (CardView)objArray[9], (ImageView)objArray[11], (MapView)objArray[10], (ConstraintLayout)objArray[7], (ImageView)objArray[8], (TextView)objArray[2], (Switch)objArray[3]);
		// invalidateAll below narrows this to the single bit 32, which every mask in
		// executeBindings includes, so the first pass writes all bound views.
		dirtyFlags = -1L;
		titleView.setTag(null);
		dividerBottom.setTag(null);
		rootLayout = (ConstraintLayout)objArray[0];
		rootLayout.setTag(null);
		actionLabel.setTag(null);
		toggleSwitch.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	public MapFormBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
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
			this.dirtyFlags = 32L;
		}
		requestRebind();
	}

	public void setLabel(String text) {
		this.text = text;
		synchronized (this) {
			// Bit 8 marks titleView for the next pass; the old value is not compared, so an equal
			// value is written again.
			dirtyFlags |= 8L;
		}
		notifyPropertyChanged(BR.address);
		super.requestRebind();
	}

	public void setAutoUpdate(Boolean value) {
		this.enabled = value;
		synchronized (this) {
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(BR.circleVisible);
		super.requestRebind();
	}

	public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkedListener = listener;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.locationUsedListener);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int i, Object object, int i2) {
		return false;
	}

	public void setFlagEnabled(Boolean value) {
		this.checked = value;
		synchronized (this) {
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(BR.locationUsed);
		super.requestRebind();
	}

	public void setAmount(Double value) {
		this.value = value;
		synchronized (this) {
			dirtyFlags |= 16L;
		}
		notifyPropertyChanged(BR.radius);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int i, Object object) {
		// A value of the wrong type fails its cast with ClassCastException, and an unknown id
		// returns false without touching the flags.
		if(BR.locationUsedListener == i) {
			setCheckListener((CompoundButton.OnCheckedChangeListener)object);
		} else if(BR.circleVisible == i) {
			setAutoUpdate((Boolean)object);
		} else if(BR.locationUsed == i) {
			setFlagEnabled((Boolean)object);
		} else if(BR.address == i) {
			setLabel((String)object);
		} else {
			if(BR.radius != i) {
				return false;
			}
			setAmount((Double)object);
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Reading and zeroing the bits in one locked step means that a setter running after
			// this point sets its bit again, so hasPendingBindings reports true and a later pass
			// picks the value up.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		CompoundButton.OnCheckedChangeListener checkedListener = this.checkedListener;
		Boolean enabled = this.enabled;
		Boolean checked = this.checked;
		String text = this.text;
		Double value = this.value;
		// each mask combines a variable's bit with the invalidate-all bit (32)
		long checkedListenerBit = dirtyFlags & 33L;
		long enabledBit = dirtyFlags & 34L;
		boolean enabledValue = false;
		if(enabledBit != 0L) {
			// safeUnbox turns a null Boolean into false, so null is passed on as false.
			enabledValue = ViewDataBinding.safeUnbox(enabled);
		}
		long checkedBit = dirtyFlags & 36L;
		boolean checkedValue = false;
		if(checkedBit != 0L) {
			checkedValue = ViewDataBinding.safeUnbox(checked);
		}
		long textBit = dirtyFlags & 40L;
		// Example: after setAmount alone the bits are 16, so valueBit is 16 & 48 = 16 and
		// actionLabel is rewritten, while textBit is 16 & 40 = 0 and titleView is skipped.
		long valueBit = dirtyFlags & 48L;
		String amount = null;
		if(valueBit != 0L) {
			Resources resources = actionLabel.getResources();
			int actionFormat = R.string.amount_format;
			// Formats the Double with the amount_format string, using actionLabel's Resources.
			amount = resources.getString(actionFormat, value);
		}
		if(textBit != 0L) {
			TextViewBindingAdapter.setText(titleView, text);
		}
		if(enabledBit != 0L) {
			ImageUtils.setVisible(dividerBottom, enabledValue);
		}
		if(valueBit != 0L) {
			TextViewBindingAdapter.setText(actionLabel, amount);
		}
		if(checkedBit != 0L) {
			CompoundButtonBindingAdapter.setChecked(toggleSwitch, checkedValue);
		}
		if(checkedListenerBit != 0L) {
			CompoundButtonBindingAdapter.setListeners(toggleSwitch, checkedListener, null);
		}
	}

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.topLayout, 5);
		viewsWithIds.put(R.id.topIcon, 6);
		viewsWithIds.put(R.id.bottomLayout, 7);
		viewsWithIds.put(R.id.bottomIcon, 8);
		viewsWithIds.put(R.id.mapCard, 9);
		viewsWithIds.put(R.id.mapView, 10);
		viewsWithIds.put(R.id.mapOverlay, 11);
		viewsWithIds.put(R.id.divider, 12);
	}

}
