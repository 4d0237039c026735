/*
 * Binds an onboarding layout whose only bound data are two click listeners, one per button.
 * Construction maps the view tree into thirteen slots, passes them to the superclass and marks
 * everything dirty. Each setter stores its listener, sets one dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and attaches only the listeners
 * whose own bit or the full-invalidate bit is set. No observables are registered, so onFieldChange
 * never reports a change.
 */
package app.databinding;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OnboardingQuotesBinding extends TimeEntrySummaryBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to slots 3 to 12 of the bindings array. Slots 0 to 2 (the root layout and
     * the two buttons) are not listed, so mapBindings finds them by their binding tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(com.obvedex.projects.R.id.onboardingQuotesImageView, 3);
        viewIds.put(com.obvedex.projects.R.id.guideline, 4);
        viewIds.put(com.obvedex.projects.R.id.onboardingTitle, 5);
        viewIds.put(com.obvedex.projects.R.id.quotesTitle, 6);
        viewIds.put(com.obvedex.projects.R.id.quotesDescription, 7);
        viewIds.put(com.obvedex.projects.R.id.expensesTitle, 8);
        viewIds.put(com.obvedex.projects.R.id.expensesDescription, 9);
        viewIds.put(com.obvedex.projects.R.id.draftTitle, 10);
        viewIds.put(com.obvedex.projects.R.id.draftDescription, 11);
        viewIds.put(com.obvedex.projects.R.id.barrier, 12);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks the primary listener changed, bit 2 the secondary, and bit 4 a full invalidate.
     * The constructor's invalidateAll replaces the -1 start value with 4.
     */
    private long dirtyFlags = -1L;

    public OnboardingQuotesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }

    private OnboardingQuotesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (Barrier) bindings[12],
                (Button) bindings[1],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (Guideline) bindings[4],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (Button) bindings[2]
        );
        // Clearing the tags that mapBindings used to find these views leaves each view's tag free
        // for other use.
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setOnPrimaryClick(View.OnClickListener newValue) {
        this.mOnPrimaryClick = newValue;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 70 is the same id that setVariable routes to this setter, so observers of that property
        // hear about the new listener.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setOnSecondaryClick(View.OnClickListener newValue) {
        this.mOnSecondaryClick = newValue;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (70 == variableId) {
            setOnPrimaryClick((View.OnClickListener) value);
        } else if (72 == variableId) {
            setOnSecondaryClick((View.OnClickListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Reading and zeroing the flags together under the lock means a setter that runs during
        // binding sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener quotesListener = this.mOnPrimaryClick;
        View.OnClickListener expensesListener = this.mOnSecondaryClick;

        // Masks 5 and 6 both include bit 4, so after invalidateAll both listeners are attached.
        // After setOnPrimaryClick alone, dirty is 1: 1 & 5 is 1 and 1 & 6 is 0, so only the
        // primary button is touched.
        long andLong2 = dirty & 6L;

        if ((dirty & 5L) != 0L) {
            this.primaryButton.setOnClickListener(quotesListener);
        }
        if (andLong2 != 0L) {
            this.secondaryButton.setOnClickListener(expensesListener);
        }
    }
}
