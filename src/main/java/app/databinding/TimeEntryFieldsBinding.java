/*
 * Binds three strings into a form of two read-only text inputs and a label. Each setter stores its
 * string, sets its own dirty bit and requests a rebind. executeBindings then writes only the views
 * whose bits are set. The read-only setting is applied only on a full refresh, which happens in
 * the constructor's first pass and after any later invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;

public class TimeEntryFieldsBinding extends InputFieldsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The two container layouts carry no binding tags, so they are placed by id into slots 4
        // and 5 of the six-slot array.
        viewsWithIds.put(R.id.start_time_container, 4);
        viewsWithIds.put(R.id.end_time_container, 5);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bits are 0x1 first text, 0x2 second text, 0x4 third text and 0x8 refresh everything.
     */
    private long dirtyFlags = -1;

    public TimeEntryFieldsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so this rewrites all three texts and
            // reapplies read-only mode.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setFirstText(String firstText) {
        this.firstText = firstText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setSecondText(String secondText) {
        this.secondText = secondText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 97, 30 and 28 match the ids each setter passes to notifyPropertyChanged. A
        // non-String value fails the cast.
        if (97 == variableId) {
            setFirstText((String) variable);
        } else if (30 == variableId) {
            setSecondText((String) variable);
        } else if (28 == variableId) {
            setThirdText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String firstText = this.firstText;
        final String secondText = this.secondText;
        final String thirdText = this.thirdText;
        // Only a full refresh reaches this block, so a plain text update never touches the
        // read-only state.
        if ((dirtyFlags & 0x8L) != 0) {

            ImageUtils.makeReadOnly(secondInput, Boolean.TRUE);
            ImageUtils.makeReadOnly(firstInput, Boolean.TRUE);
        }
        // The mask is 0x8 plus the second text's bit 0x2. For example, after setSecondText the
        // flags are 0x2, so only secondInput is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(secondInput, secondText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(label, thirdText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(firstInput, firstText);
        }
    }

    private TimeEntryFieldsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4 and 5 come from the id map; slots 1, 2 and 3 are the tagged inputs and the
        // label.
        super(bindingComponent, view, 0, (TextInputLayout) bindings[5], (TextInputEditText) bindings[2], (TextView) bindings[3], (TextInputLayout) bindings[4], (TextInputEditText) bindings[1]);
        this.secondInput.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstInput.setTag(null);
        setRootTag(view);
        // This schedules the first full pass, which sets the texts and makes both inputs
        // read-only.
        invalidateAll();
    }
}
