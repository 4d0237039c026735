/*
 * Binds a time entry picker screen to a TimeEntryPickerContract view model. It shows a progress
 * bar, the content or an included empty-state layout, chosen by the integer in the model's state
 * LiveData. It also shows the project name, task name and time period label. The model's events
 * LiveData drives a check box both ways: changes in the data set the box, and dataListener writes
 * user changes back. Observed objects report through onFieldChange into dirty bits, and
 * executeBindings applies the views whose bits are set. The included binding is invalidated, given
 * its lifecycle owner and run together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.ui.widgets.IndeterminateCheckBox;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;
import app.ui.support.CheckBoxBindingAdapters;
import state.CheckState;
import androidx.core.content.ContextCompat;
import tasktime.ui.TimeEntryPickerContract;

public class TimeEntryPickerBinding extends ScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 2, the FrameLayout, includes layout_empty_list_state, whose binding goes into slot
        // 8 of the fifteen-slot array.
        includes = new ViewDataBinding.IncludedLayouts(15);
        includes.setIncludes(2, new String[]{"layout_empty_list_state"}, new int[]{8}, new int[]{R.layout.layout_empty_list_state});
        viewsWithIds = new SparseIntArray();
        // These views carry no binding tags, so they are placed by id into slots 9 to 14.
        viewsWithIds.put(R.id.app_bar, 9);
        viewsWithIds.put(R.id.toolbar, 10);
        viewsWithIds.put(R.id.master_check, 11);
        viewsWithIds.put(R.id.header_title, 12);
        viewsWithIds.put(R.id.border, 13);
        viewsWithIds.put(R.id.list, 14);
    }

    private final CoordinatorLayout coordinatorLayout;
    private final FrameLayout emptyStateContainer;
    // pushes the check box state back into the view model
    private InverseBindingListener dataListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            final CheckState data = CheckBoxBindingAdapters.getCheckBoxState(TimeEntryPickerBinding.this.checkBox);

            final TimeEntryPickerContract viewModel = TimeEntryPickerBinding.this.viewModel;

            if (viewModel != null) {

                final MutableLiveData<CheckState> events = viewModel.getEvents();

                if (events != null) {
                    events.setValue(data);
                }
            }
        }
    };
    /**
     * Bits are 0x1 state LiveData, 0x2 events LiveData, 0x4 included binding, 0x8 view model, 0x10
     * project name, 0x20 task name, 0x40 time period label and 0x80 refresh everything.
     */
    private long dirtyFlags = -1;

    public TimeEntryPickerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs it at the
        // end.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so a full refresh covers both layouts.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(TimeEntryPickerContract viewModel) {
        // Registering as local field 3 makes the model's property changes arrive in onFieldChange
        // with that id.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        // Local field ids are 0 for state, 1 for events, 2 for the included binding and 3 for the
        // view model. They match the numbers passed to the registration calls and the field count
        // of 4 in the constructor.
        switch (localFieldId) {
            case 0:
                return onStateChanged((LiveData<Integer>) object, branch);
            case 1:
                return onDataChanged((MutableLiveData<CheckState>) object, branch);
            case 2:
                return onEmptyListStateChanged((ImageTitleBinding) object, branch);
            case 3:
                return onViewModelChanged((TimeEntryPickerContract) object, branch);
        }
        return false;
    }

    private boolean onViewModelChanged(TimeEntryPickerContract viewModel, int fieldId) {
        // Field id 0 means every property changed, so the whole model bit is set. Ids 100, 103 and
        // 110 mark only the project name, task name or period label.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 100) {

            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 103) {

            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 110) {

            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmptyListStateChanged(ImageTitleBinding emptyListState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChanged(MutableLiveData<CheckState> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(LiveData<Integer> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets LiveData in the included layout be observed as well.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (118 == variableId) {
            setViewModel((TimeEntryPickerContract) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TimeEntryPickerContract viewModel = this.viewModel;
        CheckState data = null;
        int emptyStateVisibility;
        int contentVisibility;
        String timePeriodLabel;
        String projectName;
        boolean progressVisibility;
        String taskName;

        // 0xfb is every bit except 0x4. If only the included binding changed, the else branch
        // runs, and its defaults are never written because each write block below needs a bit from
        // 0xfb.
        if ((dirtyFlags & 0xfbL) != 0) {

            projectName = (dirtyFlags & 0x98L) != 0 && viewModel != null ? viewModel.getProjectName() : null;

            if ((dirtyFlags & 0x89L) != 0) {

                // The state LiveData is registered again on each pass, so observation follows the
                // model's current LiveData.
                final LiveData<Integer> state = viewModel != null ? viewModel.getState() : null;
                updateLiveDataRegistration(0, state);
                // safeUnbox turns a missing value into 0. The picker therefore shows the progress
                // bar until the state holds a value.
                final int stateValue = safeUnbox(state != null ? state.getValue() : null);
                // State 0 shows the progress bar, 1 the content and 2 the empty state. Any other
                // value hides all three. For example, state 2 gives emptyStateVisibility 0
                // (VISIBLE), contentVisibility 0x8 (GONE) and no progress bar.
                final boolean showEmptyState = stateValue == 2;
                progressVisibility = stateValue == 0;
                final boolean showContent = stateValue == 1;
                if ((dirtyFlags & 0x89L) != 0) {
                    if (showEmptyState) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                if ((dirtyFlags & 0x89L) != 0) {
                    if (showContent) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (!showEmptyState) {
                    emptyStateVisibility = 0x8;
                } else {
                    emptyStateVisibility = 0x0;
                }

                if (!showContent) {
                    contentVisibility = 0x8;
                } else {
                    contentVisibility = 0x0;
                }
            } else {
                contentVisibility = 0;
                emptyStateVisibility = 0;
                progressVisibility = false;
            }

            timePeriodLabel = (dirtyFlags & 0xc8L) != 0 && viewModel != null ? viewModel.getTimePeriodLabel() : null;

            taskName = (dirtyFlags & 0xa8L) != 0 && viewModel != null ? viewModel.getTaskName() : null;

            // 0x8a is the events bit, the model bit and the full-refresh bit. Registering as field
            // 1 means a new value written by dataListener comes back through onDataChanged.
            if ((dirtyFlags & 0x8aL) != 0) {

                final LiveData<CheckState> events = viewModel != null ? viewModel.getEvents() : null;
                updateLiveDataRegistration(1, events);

                if (events != null) {
                    data = events.getValue();
                }
            }
        } else {
            data = null;
            taskName = null;
            timePeriodLabel = null;
            projectName = null;
            progressVisibility = false;
            contentVisibility = 0;
            emptyStateVisibility = 0;
        }
        if ((dirtyFlags & 0x89L) != 0) {

            contentLayout.setVisibility(contentVisibility);
            // Visibility is set on the included layout's root view, not on its FrameLayout
            // container.
            includedBinding.getRoot().setVisibility(emptyStateVisibility);
            ImageUtils.setVisible(progressBar, progressVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The empty-state icon and texts come from fixed resources. They are set only on a
            // full refresh, as is the check box listener.
            includedBinding.setIcon(ContextCompat.getDrawable(getRoot().getContext(), R.drawable.empty_state_time));
            includedBinding.setTitle(getRoot().getResources().getString(R.string.error_general_primary_text));
            includedBinding.setSubtitle(getRoot().getResources().getString(R.string.time_entry_picker_error_secondary_text));

            CheckBoxBindingAdapters.bindStateChangedListener(this.checkBox, this.dataListener);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            // A null data value reaches the adapter when the model or its events LiveData is null.
            CheckBoxBindingAdapters.setCheckBoxState(checkBox, data);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(subtitleView, timePeriodLabel);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            TextViewBindingAdapter.setText(emptyView, taskName);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            TextViewBindingAdapter.setText(messageView, projectName);
        }
        // This runs any pending bindings of the included layout, including the texts just set on
        // it.
        ViewDataBinding.executeBindingsOn(includedBinding);
    }

    private TimeEntryPickerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, /* localFieldCount = */ 4
                , (AppBarLayout) bindings[9], (View) bindings[13], (ConstraintLayout) bindings[3], (ImageTitleBinding) bindings[8], (IndeterminateCheckBox) bindings[5], (TextView) bindings[12], (TextView) bindings[6], (RecyclerView) bindings[14], (ConstraintLayout) bindings[11], (ProgressBar) bindings[7], (TextView) bindings[4], (TextView) bindings[1], (CenteredToolbarTitleLayout) bindings[10]);
        this.contentLayout.setTag(null);

        // Containing the included binding links its changes to local field 2, which sets bit 0x4.
        setContainedBinding(includedBinding);

        this.checkBox.setTag(null);
        this.subtitleView.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.emptyStateContainer = (FrameLayout) bindings[2];
        this.emptyStateContainer.setTag(null);
        this.progressBar.setTag(null);
        this.emptyView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(view);
        // This schedules the first full pass over both this layout and the included one.
        invalidateAll();
    }
}
