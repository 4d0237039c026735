/*
 * Binds the login-button block, with mapBindings filling three slots: the FrameLayout root in slot
 * 0 and the two buttons found by id in slots 1 and 2. There are no variables, so binding passes
 * only clear the dirty flag. Click handling and text are left to callers using the public button
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvedex.projects.R;

public class LoginButtonsBindingImpl extends LoginButtonsBinding  {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the Button casts in the private constructor.
        sViewsWithIds.put(R.id.login_to_web_button, 1);
        sViewsWithIds.put(R.id.logout_button, 2);
    }
    private long mDirtyFlags = -1L;
    /**
     * Kept only to clear its tag during construction; nothing else reads it.
     */
    private final FrameLayout buttonContainer;

    public LoginButtonsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoginButtonsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            );
        this.buttonContainer = (FrameLayout) bindings[0];
        this.buttonContainer.setTag(null);
        setRootTag(root);
        // Requests one binding pass so the binding is marked dirty and then settled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set, without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
