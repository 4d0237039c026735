/*
 * Binds a landing screen that switches between its content and a progress bar from a presenter's
 * load state, and sends the clicks on two buttons back to the presenter. Dirty bits mark what
 * changed: 0x1 for the observed state LiveData, 0x2 for the presenter and 0x4 for a full
 * invalidate. executeBindings reads the presenter's state, re-registers the LiveData in observed
 * slot 0, and sets the visibility of the content and the progress bar. Both click listeners are
 * created once in the constructor. Each one calls _internalCallbackOnClick with its own source id,
 * which maps to a presenter method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.ImageUtils;
import app.generated.callback.ClickCallback;
import com.obvedex.projects.ui.feature.landing.activities.LandingViewModel;
import app.state.LoadState;

public class LoadingStateBindingImpl extends LandingActivityBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views 5 to 9 are found by id. Slots 0 to 4 are the frame, the content root, the two
        // buttons and the progress bar.
        sViewsWithIds.put(com.obvedex.projects.R.id.description, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.logo_image, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.floor_divider, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.button_container, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.divider, 9);
    }
    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final FrameLayout layoutFrame;
    /**
     * Created with source id 2 and attached to the secondary button.
     */
    @Nullable
    private final View.OnClickListener mCallback16;
    /**
     * Created with source id 1 and attached to the primary button.
     */
    @Nullable
    private final View.OnClickListener mCallback15;

    public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // Ten slots, 0 to 9, cover every index the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 holds the state LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (TextView) bindings[5]
            , (View) bindings[9]
            , (View) bindings[7]
            , (Button) bindings[2]
            , (ImageView) bindings[6]
            , (ProgressBar) bindings[4]
            , (Button) bindings[3]
            );
        this.primaryButton.setTag(null);
        this.layoutFrame = (FrameLayout) bindings[0];
        this.layoutFrame.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // The listeners are built after the views are set up and before invalidateAll, so the
        // first executeBindings can attach them.
        mCallback16 = new ClickCallback(this, 2);
        mCallback15 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate flag. It is the only bit that attaches the click
                // listeners, and it is also covered by the 0x7 visibility mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 118 is handled; the presenter is cast without a check, so a value of the wrong
        // type throws ClassCastException.
        if (118 == variableId) {
            setPresenter((LandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable LandingViewModel Presenter) {
        // The new presenter is stored first, then flag 0x2 marks it changed, so the next pass
        // reads its state.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only observed slot 0 exists, the state LiveData. A change there is routed to
        // onChangeState, and any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeState((LiveData<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(LiveData<LoadState> State, int fieldId) {
        // fieldId 0 is the whole-object change a LiveData reports. It sets bit 0x1 and returns
        // true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LandingViewModel presenter = this.presenter;
        boolean visibleContent = false;
        boolean visibleLoading = false;

        // The mask 0x7 covers state, presenter and full-invalidate changes. Any one of them
        // recomputes visibility, and a null presenter or state leaves stateValue null.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<LoadState> state = null;
            LoadState stateValue = null;
            if (presenter != null) {
                state = presenter.getState();
            }
            // Registering every time, even with null, moves the observation from an old
            // presenter's LiveData to the new one, or drops it.
            updateLiveDataRegistration(0, state);
            if (state != null) {
                stateValue = state.getValue();
            }
            // the content is shown unless loading, the progress bar only while loading
            visibleLoading = stateValue == LoadState.LOADING;
            visibleContent = !visibleLoading;
        }
        // Listeners are reattached only on a full invalidate, because they never change after the
        // constructor creates them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(mCallback15);
            this.secondaryButton.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageUtils.setVisible(this.layoutRoot, visibleContent);
            ImageUtils.setVisible(this.progressBar, visibleLoading);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        LandingViewModel presenter = this.presenter;
        // When no presenter is set, clicks are ignored.
        boolean hasPresenter = (presenter) != (null);
        if (hasPresenter) {

            switch(sourceId) {

                case 2: {
                    presenter.startDemo();
                    break;
                }
                case 1: {
                    presenter.onLoginRequested();
                    break;
                }
            }
        }
    }
    // bit flags of the bindings that still have to be executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
