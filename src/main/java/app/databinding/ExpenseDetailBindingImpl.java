/*
 * Binds an expense detail screen to a QuareTixViewModel. The view model's expense-title LiveData
 * fills the footer and subtitle text, its currency LiveData fills the title text, the view model
 * itself is handed to the included content layout, and a FAB click calls requestLink. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and does just the writes whose bits are set. LiveData
 * observers are attached inside executeBindings, so later value changes come back through
 * onFieldChange as new dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.generated.callback.ClickCallback;
import app.quaretix.QuareTixViewModel;

public class ExpenseDetailBindingImpl extends ToolbarScreenBinding 
        implements ClickCallback.ClickHandler {

    /**
     * Table of 14 binding slots in which slot 4, the scroll view, hosts the layout_expense_content
     * include, whose binding is stored at index 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(4, 
            new String[] {"layout_expense_content"},
            new int[] {6},
            new int[] {com.obvedex.projects.R.layout.layout_expense_content});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are located by id and stored at indexes 7 to 13, the
        // same indexes the private constructor reads from the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.app_bar, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.collapsing_toolbar_layout, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.total_label, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar_spinner, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.swipe_refresh_container, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    /**
     * Field id 0 is the whole-object change notice; it marks bit 0x2 and returns true, while any
     * other id is ignored and returns false.
     */
    private boolean onChangeContent(SummaryRowsBinding Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Dispatched for local field 0, which executeBindings registers with the LiveData from
     * getExpenseTitle, so bit 0x1 makes the next pass re-read that value.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Dispatched for local field 2, the LiveData from getCurrency; bit 0x4 makes the next pass
     * rewrite titleText.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public ExpenseDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 14-slot array whose indexes follow
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ExpenseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers ids 0 to 2, the ids handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (SummaryRowsBinding) bindings[6]
            , (com.obvedex.projects.ui.widgets.ExtendedFab) bindings[5]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find bound views leaves them free for other
        // use.
        this.footerText.setTag(null);
        // Links the included content binding to this one, so rebind requests from it are routed
        // through this binding.
        setContainedBinding(this.avatarView);
        this.fab.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[4];
        this.scrollView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickCallback(this, 1);
        // Overwrites the all-ones initial flags with 0x10, so the first pass performs every write,
        // including attaching the FAB listener.
        invalidateAll();
    }

    /**
     * Pending work in the included binding counts too, because executeBindings runs it at the end
     * of each pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.avatarView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing it is enough, because 0x10 is part of every
                // mask tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        this.avatarView.invalidateAll();
        requestRebind();
    }

    /**
     * Only variable id 118 is accepted; any other id returns false so the caller knows it was not
     * applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (118 == variableId) {
            setViewModel((QuareTixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model itself is not registered for change events; its LiveData are registered
     * during executeBindings, and bit 0x8 triggers that re-read.
     */
    @Override
    public void setViewModel(@Nullable QuareTixViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeContent((SummaryRowsBinding) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * callbackId is not checked because the only callback created uses id 1. The field is copied
     * to a local first, and a null view model makes the click a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View viewArg0) {
        // localize variables for thread safety
        QuareTixViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestLink();
        }
    }

    /**
     * LiveData-backed expressions update only while a lifecycle owner is set, so the owner is
     * passed on to the included binding as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.avatarView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuareTixViewModel viewModel = this.viewModel;
        java.lang.String ViewModelCurrencyGetValue = null;
        java.lang.String ViewModelExpenseTitleGetValue = null;
        LiveData<java.lang.String> viewModelCurrencyLiveData = null;
        LiveData<java.lang.String> viewModelExpenseTitleLiveData = null;

        // 0x1d joins all-invalidate (0x10), view model (0x8), currency (0x4) and expense title
        // (0x1).
        if ((dirtyFlags & 0x1dL) != 0) {

            // For example, after setViewModel the flags are 0x8, and 0x8 & 0x19 is non-zero, so
            // the title LiveData is fetched again.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expenseTitle
                        viewModelExpenseTitleLiveData = viewModel.getExpenseTitle();
                    }
                    // Runs even when the view model is null; the null LiveData then takes the
                    // place of any earlier registration in slot 0.
                    updateLiveDataRegistration(0, viewModelExpenseTitleLiveData);

                if (viewModelExpenseTitleLiveData != null) {
                    // read viewModel.expenseTitle.value
                    ViewModelExpenseTitleGetValue = viewModelExpenseTitleLiveData.getValue();
                }
            }
            // 0x1c is all-invalidate, view model or currency; an expense-title-only change (0x1)
            // skips this branch.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currency
                        viewModelCurrencyLiveData = viewModel.getCurrency();
                    }
                    updateLiveDataRegistration(2, viewModelCurrencyLiveData);

                if (viewModelCurrencyLiveData != null) {
                    // read viewModel.currency.value
                    ViewModelCurrencyGetValue = viewModelCurrencyLiveData.getValue();
                }
            }
        }
        // Both the footer and the subtitle show the expense title value, which is null when there
        // is no view model or no LiveData.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, ViewModelExpenseTitleGetValue);
            TextViewBindingAdapter.setText(this.subtitleText, ViewModelExpenseTitleGetValue);
        }
        // The included binding gets a new view model only on a full invalidate or a view model
        // change.
        if ((dirtyFlags & 0x18L) != 0) {
            this.avatarView.setViewModel(viewModel);
        }
        // Bit 0x10 is set only by invalidateAll, so the listener is attached once rather than on
        // every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.fab.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, ViewModelCurrencyGetValue);
        }
        // Runs the included binding's pending work on every pass, whatever the local flags were.
        ViewDataBinding.executeBindingsOn(this.avatarView);
    }
    // callback impls
    private final android.view.View.OnClickListener mClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): viewModel.expenseTitle
            flag 1 (0x2L): content
            flag 2 (0x4L): viewModel.currency
            flag 3 (0x8L): viewModel
            flag 4 (0x10L): null
    flag mapping end*/
}
