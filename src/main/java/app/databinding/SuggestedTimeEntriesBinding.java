/*
 * Binds the onboarding layout that introduces suggested time entries. It has no includes and
 * observes no fields. Its only variables are two click listeners. Each setter stores its listener,
 * sets a dirty bit, notifies property observers and requests a rebind. executeBindings then
 * attaches only the listeners whose bits, or the full-refresh bit, are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class SuggestedTimeEntriesBinding extends OnboardingBindingBase  {

    /**
     * No includes. Indices 3 to 8 are found by id, while the root at 0 and the buttons at 1 and 2
     * are found by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.onboardingLocationImageView, 3);
        viewsWithIds.put(R.id.introducingSuggestedTimeEntriesTitle, 4);
        viewsWithIds.put(R.id.introducingSuggestedTimeEntriesDescription, 5);
        viewsWithIds.put(R.id.introducingSuggestedTimeEntriesPermissionReminder, 6);
        viewsWithIds.put(R.id.introducingSuggestedTimeEntriesDisclaimer, 7);
        viewsWithIds.put(R.id.barrier, 8);
    }
    // views
    private final ConstraintLayout rootLayout;

    public SuggestedTimeEntriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private SuggestedTimeEntriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes primaryButton and slot 1 becomes secondaryButton. A local field count of
        // 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (Barrier) bindings[8]
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            );
        // The binding tags used to locate these views are cleared once they are mapped.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full refresh. Bits 0x1 and 0x2 belong to the first and second
            // listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setOnFirstClick(View.OnClickListener OnFirstClick) {
        this.onFirstClick = OnFirstClick;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setOnSecondClick(View.OnClickListener OnSecondClick) {
        this.onSecondClick = OnSecondClick;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        
        // Id 67 goes to the first listener and id 70 to the second. Other ids return false.
        if (67 == variableId) {
            setOnFirstClick((View.OnClickListener) value);
        }
        else if (70 == variableId) {
            setOnSecondClick((View.OnClickListener) value);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // loaded variables
            View.OnClickListener onFirstClick = this.onFirstClick;
            View.OnClickListener onSecondClick = this.onSecondClick;
        // Mask 0x5 reattaches the primary listener when it changed or on a full refresh, and mask
        // 0x6 does the same for the secondary listener. For example, after only setOnSecondClick
        // the flags are 0x2, so only secondaryButton is touched.
        long dirtyFlagsExt0x6 = (dirtyFlags & 0x6L);
        long dirtyFlagsExt0x5 = (dirtyFlags & 0x5L);

        if (dirtyFlagsExt0x5 != 0) {

            this.primaryButton.setOnClickListener(onFirstClick);
        }
        if (dirtyFlagsExt0x6 != 0) {

            this.secondaryButton.setOnClickListener(onSecondClick);
        }
    }
    // dirtyFlags
    private  long dirtyFlags = 0xffffffffffffffffL;


}
