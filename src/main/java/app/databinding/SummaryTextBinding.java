/*
 * Binds a summary row of title, label, value and description texts. Each setter stores its string,
 * sets a dirty bit (0x1 description, 0x2 value, 0x4 label, 0x40 title; 0x8 is the full refresh)
 * and requests a rebind. executeBindings updates only the views whose masks overlap those bits. It
 * also rebuilds the root's accessibility text from label, value and description, so the row is
 * read as one sentence.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SummaryTextBinding extends SummaryLineBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No ids, so all five views at slots 0 to 4 are found by binding tags, and the tags are
     * cleared after mapping.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Title view held only here, outside the base class fields.
     */
    private final TextView titleView;

    public SummaryTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private SummaryTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.descriptionView.setTag(null);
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
            // Full refresh; bit 0x8 is included in every view's mask below.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setDescription(String Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setValue(String Value) {
        this.value = Value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        
        // Id 22 goes to description, 117 to value and 55 to label. Other ids return false.
        if (22 == variableId) {
            setDescription((String) value);
        }
        else if (117 == variableId) {
            setValue((String) value);
        }
        else if (55 == variableId) {
            setLabel((String) value);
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
            // The flags are copied and reset under the lock before any view is touched.
            this.dirtyFlags = 0;
        }
        // loaded variables
            String description = this.description;
            String value = this.value;
            String label = this.label;
            String title = this.title;
        java.lang.String contentDescriptionLabelValueDescription = null;
        boolean canShowDescription = false;
        java.lang.String labelContentDescriptionAndSeperator = null;
        java.lang.String labelContentValueAndSeparator = null;
        java.lang.String descriptionContentSeparator = null;
        java.lang.String labelContentDescriptionAndSeperatorDescriptionContent = null;
        boolean descriptionTextEmpty = false;
        // Mask 0xf covers description, value, label and full refresh, the inputs of the content
        // description. Mask 0x9 covers description and full refresh.
        long dirtyFlagsExt0xf = (dirtyFlags & 0xfL);
        long dirtyFlagsExt0x9 = (dirtyFlags & 0x9L);

        if (dirtyFlagsExt0xf != 0) {

            // Builds label + ":" + value, then ", " + description when the description is not
            // empty, then ".". For example, "Total", "10" and "incl. tax" give "Total:10, incl.
            // tax.", and an empty description gives "Total:10.".
            descriptionTextEmpty = TextUtils.isEmpty(description);
            labelContentDescriptionAndSeperator = (label) + (":");
            if (dirtyFlagsExt0xf != 0) {
                if (descriptionTextEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (dirtyFlagsExt0x9 != 0) {
                canShowDescription = !descriptionTextEmpty;
            }
            labelContentValueAndSeparator = (labelContentDescriptionAndSeperator) + (value);
            descriptionContentSeparator = (", ") + (description);
            labelContentDescriptionAndSeperatorDescriptionContent = (labelContentValueAndSeparator) + ((descriptionTextEmpty) ? ("") : (descriptionContentSeparator));
            contentDescriptionLabelValueDescription = (labelContentDescriptionAndSeperatorDescriptionContent) + (".");
        }
        // View.setContentDescription needs API level 4, hence the SDK check.
        if (dirtyFlagsExt0xf != 0 && getBuildSdkInt() >= 4) {

            this.rootLayout.setContentDescription(contentDescriptionLabelValueDescription);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // A row given a title shows it as its caption; rows without one hide the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            ImageUtils.setVisible(this.titleView, !TextUtils.isEmpty(title));
        }
        // Label text is updated when the label changes or on a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
        // Value text, under the same rule with bit 0x2.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, value);
        }
        // The description text and its visibility change together. An empty or null description
        // hides the view.
        if (dirtyFlagsExt0x9 != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
            ImageUtils.setVisible(this.descriptionView,canShowDescription);
        }
    }
    // dirtyFlags
    private  long dirtyFlags = 0xffffffffffffffffL;


}
