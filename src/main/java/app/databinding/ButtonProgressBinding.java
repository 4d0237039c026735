/*
 * Binds a button that swaps its label for a progress view while loading. Setting the text or the
 * loading state marks a dirty bit and requests a rebind. setEnabled is the inverse of setLoading.
 * executeBindings derives three things from the loading flag: the shown text, whether the button
 * is enabled, and the visibility of the view at slot 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obvedex.projects.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ButtonProgressBinding extends ButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The button_progress view has no binding tag, so this id map places it in slot 2 of the
        // three-slot array.
        viewsWithIds.put(R.id.button_progress, 2);
    }

    private final FrameLayout rootLayout;
    /**
     * Bits are 0x1 loading, 0x2 text and 0x4 refresh everything. The value -1 counts as pending
     * until invalidateAll.
     */
    private long dirtyFlags = -1;
    private boolean loading;

    public ButtonProgressBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An enabled button is one that is not loading.
        setLoading(!enabled);
    }

    /**
     * This is the only place the loading flag changes; setEnabled also goes through it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (92 == variableId) {
            // The value is cast to Boolean and unboxed, so it must be non-null or a
            // NullPointerException is thrown.
            setLoading((Boolean) variable);
        } else if (8 == variableId) {
            setText((String) variable);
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
        final boolean loading = this.loading;
        boolean notLoading = false;
        int spinnerVisibility = 0;
        final String text = this.text;
        String text1 = null;
        // The shown text depends on both the text and the loading flag, hence 0x7. Enabled state
        // and spinner visibility depend only on loading, hence 0x5.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x40L;

                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            notLoading = !loading;
            if ((dirtyFlags & 0x7L) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x10L;

                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            if ((dirtyFlags & 0x5L) != 0 && !loading) {
                // 0x8 is View.GONE. If loading is false, the view is hidden. If loading is true,
                // the value stays 0 (VISIBLE), the text becomes "" and the button is disabled.
                spinnerVisibility = 0x8;
            }

            // while loading the button shows no text
            text1 = notLoading ? text : "";
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs when only the text changed as well, because text1 still checks the current
            // loading flag.
            TextViewBindingAdapter.setText(button, text1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            button.setEnabled(notLoading);

            divider.setVisibility(spinnerVisibility);
        }
    }

    private ButtonProgressBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is the button, slot 2 the progress view from the id map, and slot 0 the root
        // FrameLayout.
        super(bindingComponent, view, 0, (MaterialButton) bindings[1], (View) bindings[2]);
        this.button.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
