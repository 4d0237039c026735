/*
 * Binds the modify-location layout to a ModifyLocationViewModel and to two included child
 * bindings. The view model's three LiveData sources (getMessages, getRadius, getFocusedLocation)
 * use observable slots 2 to 4, and the included LetterTileBinding and SearchFieldBinding use slots
 * 0 and 1; each change ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits and refreshes only the sources whose bits are set. It writes the radius label to
 * titleView, the messages text to subtitleView and a hint to the search field, then runs the
 * included bindings' own pending work. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * forward to both included bindings.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ModifyLocationBinding2 extends ModifyLocationBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Layout slot 2 includes list_item_projects at index 4 and layout_floating_search at index
        // 5. Those slots therefore hold child bindings rather than views, and the constructor
        // casts them to LetterTileBinding and SearchFieldBinding.
        sIncludes.setIncludes(2, new String[] {"list_item_projects", "layout_floating_search"},
                new int[] {4, 5},
                new int[] {com.obvedex.projects.R.layout.list_item_projects, com.obvedex.projects.R.layout.layout_floating_search});
        // Views with an id but no expression, placed at indices 6 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.content_layout, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.divider, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.frame_container, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.image_view, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.linear_layout, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.gauge_view, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.separator, 13);
        sViewsWithIds.put(com.obvedex.projects.R.id.fab, 14);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout3;

    public ModifyLocationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One pass over the tree fills 15 slots: 0 is the root CoordinatorLayout, 1 to 3 are
        // tagged views, 4 and 5 are the included bindings, and 6 to 14 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ModifyLocationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 reserves observable slots 0 to 4, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (app.databinding2.LetterTileBinding) bindings[4]
            , (com.obvedex.projects.presentation.ui.view.GaugeView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (app.databinding2.SearchFieldBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.rootLayout3 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout3.setTag(null);
        // setContainedBinding makes the included binding a child of this one, so the child's
        // rebinds are scheduled through this binding.
        setContainedBinding(this.includedPanel);
        this.titleView.setTag(null);
        setContainedBinding(this.includedLayout);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 and 0x2 are the included panel and layout, 0x4 messages, 0x8
                // radius, 0x10 focused location, 0x20 view model and 0x40 full rebind. 0x80 and
                // 0x100 are set only inside executeBindings, to record whether the premises are
                // empty.
                mDirtyFlags = 0x40L;
        }
        // Both included bindings are invalidated too, so a full rebind also refreshes their views.
        this.includedPanel.invalidateAll();
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, so anyone waiting on hasPendingBindings
        // also waits for the children.
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (com.obvedex.projects.BR.viewModel == variableId) {
            // Only the viewModel id is accepted; any other id returns false.
            setViewModel((com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 hits the masks 0x64, 0x68 and 0x70, so a new view model makes all three
            // LiveData sources be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 and 1 receive the included bindings; 2 to 4 match the slots passed to
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((app.databinding2.LetterTileBinding) object, fieldId);
            case 1 :
                return onChangeDetails((app.databinding2.SearchFieldBinding) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLocationResult((androidx.lifecycle.LiveData<com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel.RadiusUiModel>) object, fieldId);
            case 4 :
                return onChangeLocationSearch((androidx.lifecycle.LiveData<com.obvedex.projects.infrastructure.data.model.location.LocationSearch>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(app.databinding2.LetterTileBinding ludStatus, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; other property ids are ignored.
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetails(app.databinding2.SearchFieldBinding ludDetails, int fieldId) {
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ludTitle, int fieldId) {
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationResult(androidx.lifecycle.LiveData<com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel.RadiusUiModel> ludLocationResult, int fieldId) {
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationSearch(androidx.lifecycle.LiveData<com.obvedex.projects.infrastructure.data.model.location.LocationSearch> ludLocationSearch, int fieldId) {
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets LiveData inside the included bindings be observed under the
        // same lifecycle.
        this.includedPanel.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String ludDetailsHintText = null;
        com.obvedex.projects.infrastructure.data.model.location.LocationSearch ludLocationSearchGetValue = null;
        java.lang.String ludTitleGetValue = null;
        java.lang.String ludDetailsTextAsLocationSearchPremises = null;
        androidx.lifecycle.LiveData<com.obvedex.projects.infrastructure.data.model.location.LocationSearch> ludLocationSearch = null;
        androidx.lifecycle.LiveData<java.lang.String> ludTitle = null;
        java.lang.String ludDetailsTextAsLocationSearchDisplayName = null;
        androidx.lifecycle.LiveData<com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel.RadiusUiModel> ludLocationResult = null;
        boolean androidTextTextUtilsIsEmptyLudDetailsTextAsLocationSearchPremises = false;
        com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel.RadiusUiModel ludLocationResultGetValue = null;
        com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel viewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = this.viewModel;
        // 0x7c covers bits 0x4 to 0x40, which are the changes that need a view-model read; the
        // included-binding bits 0x1 and 0x2 on their own skip this block.
        if ((dirtyFlags & 0x7cL) != 0) {
            // 0x64 is messages, view model and full rebind. Example: only messages emit, so
            // dirtyFlags is 0x4; 0x4 & 0x64 is nonzero while 0x68 and 0x70 miss, so only
            // subtitleView is rewritten.
            if ((dirtyFlags & 0x64L) != 0) {
                    ludTitle = viewModel != null ? viewModel.getMessages() : null;
                    // This moves the observer in slot 2 to the current LiveData, or drops it when
                    // the view model is null, so later emissions reach onChangeTitle.
                    updateLiveDataRegistration(2, ludTitle);
                    if (ludTitle != null) {
                        ludTitleGetValue = ludTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ludLocationResult = viewModel != null ? viewModel.getRadius() : null;
                    updateLiveDataRegistration(3, ludLocationResult);

                    if (ludLocationResult != null) {
                        ludLocationResultGetValue = ludLocationResult.getValue();
                    }
                    // With no view model or no current value, the label stays null and titleView
                    // is cleared.
                    if (ludLocationResultGetValue != null) {
                        ludDetailsHintText = ludLocationResultGetValue.getRadiusLabel();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ludLocationSearch = viewModel != null ? viewModel.getFocusedLocation() : null;
                updateLiveDataRegistration(4, ludLocationSearch);

                    if (ludLocationSearch != null) {
                        ludLocationSearchGetValue = ludLocationSearch.getValue();
                    }
                    if (ludLocationSearchGetValue != null) {
                        ludDetailsTextAsLocationSearchPremises = ludLocationSearchGetValue.getPremises();
                    }
                    // TextUtils.isEmpty treats null and "" alike, so a missing location and a
                    // location without premises take the same branch.
                    androidTextTextUtilsIsEmptyLudDetailsTextAsLocationSearchPremises = android.text.TextUtils.isEmpty(ludDetailsTextAsLocationSearchPremises);
                    if((dirtyFlags & 0x70L) != 0) {
                        if(androidTextTextUtilsIsEmptyLudDetailsTextAsLocationSearchPremises) {
                                // The branch is recorded only in the local copy, as 0x100 for
                                // empty premises or 0x80 otherwise, so the display name is read
                                // only when it will be used.
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
            }
        }

        // Example: null or empty premises set 0x100, so getDisplayName is called; non-empty
        // premises set 0x80, and the display name stays null and is not read.
        if ((dirtyFlags & 0x100L) != 0) {
            ludDetailsTextAsLocationSearchDisplayName = ludLocationSearchGetValue != null ? ludLocationSearchGetValue.getDisplayName() : null;
        }
        // The hint shows the premises, or the display name when there are no premises
        if ((dirtyFlags & 0x70L) != 0) {
            if (androidTextTextUtilsIsEmptyLudDetailsTextAsLocationSearchPremises) {
                ludDetailsTextAsLocationSearchPremises = ludDetailsTextAsLocationSearchDisplayName;
            }
        }
        else {
            ludDetailsTextAsLocationSearchPremises = null;
        }

        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ludDetailsHintText);
        }
        // Only a full rebind sets 0x40. The search field's icons and clear button are therefore
        // set on the first pass and after invalidateAll, not on ordinary changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.includedLayout.setPrimaryIcon(androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.color.search_icon_primary));
            this.includedLayout.setSecondaryIcon(androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.color.search_icon_secondary));
            this.includedLayout.setClearVisible(true);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // With no view model or no focused location, the hint is set to null.
            this.includedLayout.setHintText(ludDetailsTextAsLocationSearchPremises);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, ludTitleGetValue);
        }
        // The included bindings run after their variables were set above, so their pending
        // changes, including the new icons and hint, are applied in this same pass.
        ViewDataBinding.executeBindingsOn(includedPanel);
        ViewDataBinding.executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
