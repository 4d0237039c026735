/*
 * Renders one switch row from eight variables. Each setter stores its value, ORs in its own dirty
 * bit and schedules a rebind: startValue 1, defaultText 4, checkedChangeListener 8, checked 16,
 * text 32, endValue 64, clickListener 128. invalidateAll sets 256. executeBindings takes and
 * clears the flags, computes derived values only for groups whose bits are set, then applies them
 * to the title, icon, click target, subtitle and switch. A change to one variable therefore
 * touches only the views that depend on it.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageUtils;
import app.ui.binding.MapsApiKeyKt;

public class SwitchRowBindingImpl extends SwitchRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout frameLayout;
    private final TextView subtitleView;

    private long mDirtyFlags;

    public SwitchRowBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: slot 0 is the FrameLayout root, slot 1 the icon, slot 2 the title, slot 3
        // the subtitle view and slot 4 the switch. None of them is found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SwitchRowBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means there are no observable slots. Every input is a plain variable, so
        // onFieldChange never has anything to report.
        super(bindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[1], (Switch) bindings[4]);

        mDirtyFlags = -1;

        titleText.setTag(null);

        icon.setTag(null);

        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);

        subtitleView = (TextView) bindings[3];
        subtitleView.setTag(null);

        toggle.setTag(null);

        setRootTag(view);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.defaultText);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.clickListener);
        super.requestRebind();
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.checkedChangeListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.checked);
        super.requestRebind();
    }

    public void setStartValue(Double startValue) {
        this.startValue = startValue;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.startValue);
        super.requestRebind();
    }

    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.text);
        super.requestRebind();
    }

    public void setEndValue(Double endValue) {
        this.endValue = endValue;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.endValue);
        super.requestRebind();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids map to setters with different names: latitude to startValue, longitude to
        // endValue, address to defaultText, locationName to text, isUsed to checked,
        // isLocationUsedListener to checkedChangeListener, and mapsKey to description. An
        // unmatched id returns false, and a value of the wrong type fails its cast.
        if (com.obvedex.projects.BR.latitude == variableId) {
            setStartValue((Double) variable);
        } else if (com.obvedex.projects.BR.mapsKey == variableId) {
            setDescription((String) variable);
        } else if (com.obvedex.projects.BR.address == variableId) {
            setDefaultText((String) variable);
        } else if (com.obvedex.projects.BR.isLocationUsedListener == variableId) {
            setCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (com.obvedex.projects.BR.isUsed == variableId) {
            setChecked((Boolean) variable);
        } else if (com.obvedex.projects.BR.locationName == variableId) {
            setText((String) variable);
        } else if (com.obvedex.projects.BR.longitude == variableId) {
            setEndValue((Double) variable);
        } else { if (com.obvedex.projects.BR.clickListener == variableId) {
                setClickListener((View.OnClickListener) variable);
            }else { {
            variableSet = false;
        }}}
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every step of this pass reads the same values.
        Double startViewValue = this.startValue;
        String viewDefaultText = this.defaultText;
        CompoundButton.OnCheckedChangeListener checkedViewListener = this.checkedChangeListener;
        Boolean viewChecked = this.checked;
        String viewText = this.text;
        Double endViewValue = this.endValue;
        View.OnClickListener rowClickListener = this.clickListener;

        String startValue = null;
        double doubleStartValue = 0.0;
        String subtitle = null;
        boolean switchSelected = false;
        String text = null;
        boolean startText = false;
        double doubleEndValue = 0.0;
        java.lang.String endValue = null;
        boolean textEmpty = false;

        // each bit marks a changed variable; 0x100 is set by invalidateAll and rebinds everything
        if ((dirtyFlags & 0x141L) != 0) {

            // safeUnbox turns a null Double into 0.0, so a row without coordinates still formats.
            // For example, startValue 12.5 and a null endValue give "12.5" and "0.0".
            doubleStartValue = ViewDataBinding.safeUnbox(startViewValue);

            doubleEndValue = ViewDataBinding.safeUnbox(endViewValue);



            startValue = String.valueOf(doubleStartValue);

            endValue = String.valueOf(doubleEndValue);



            // The mapImageUrl resource is formatted with three arguments: start, end and the maps
            // API key. A null key is replaced by an empty string rather than the text "null".
            subtitle = String.format(this.icon.getResources().getString(com.obvedex.projects.R.string.mapImageUrl), startValue, endValue, MapsApiKeyKt.getGoogleMapsApiKey(getRoot().getContext()) == null ? "" : MapsApiKeyKt.getGoogleMapsApiKey(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // A null checked value becomes false here; the visibility step below tests for null
            // separately.
            switchSelected = ViewDataBinding.safeUnbox(viewChecked);
        }
        // Mask 0x124 covers text (32), defaultText (4) and the full rebind (256).
        // TextUtils.isEmpty treats null and "" alike.
        if ((dirtyFlags & 0x124L) != 0) {

                // read viewText.isEmpty()
                textEmpty = TextUtils.isEmpty(viewText);
            if((dirtyFlags & 0x124L) != 0) {
                if(textEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewText.isEmpty() ? defaultText : viewText
            text = ((textEmpty) ? (viewDefaultText) : (viewText));
            // Example: text "" with defaultText "Home" gives textEmpty true, so the title shows
            // "Home" and the subtitle is hidden. Text "Office" shows "Office" in the title and
            // leaves the subtitle visible.
            if ((dirtyFlags & 0x120L) != 0) {
                // The subtitle shows defaultText, so it is hidden exactly when the title already
                // falls back to defaultText. This keeps the same string from appearing twice.
                startText = !textEmpty;
            }
        }
        if ((dirtyFlags & 0x124L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, text);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // Runs only when a coordinate changed or on a full rebind. For example, setText alone
            // gives flags of 32, and 32 & 0x141 = 0, so the image is not loaded again.
            ImageUtils.loadImage(this.icon, subtitle, null, null, null, true, null);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Mask 0x180 covers the click listener (128) and the full rebind. Passing a null
            // listener removes the previous handler from the row.
            this.frameLayout.setOnClickListener(rowClickListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            ImageUtils.setVisible(this.subtitleView, startText);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // The subtitle text follows defaultText (mask 0x104), independently of its visibility,
            // which follows text.
            TextViewBindingAdapter.setText(this.subtitleView, viewDefaultText);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // Mask 0x110 covers checked (16) and the full rebind.
            CompoundButtonBindingAdapter.setChecked(this.toggle, switchSelected);
            // A row whose model sets no used state (a project's Locations tab) shows no switch.
            ImageUtils.setVisible(this.toggle, viewChecked != null);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            // This runs after the checked state is written, so a full rebind applies the state
            // before the new listener is attached. On later passes where only checked changes, the
            // listener already attached is called when setChecked flips the switch.
            CompoundButtonBindingAdapter.setListeners(this.toggle, checkedViewListener, null);
        }
    }

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }
}
