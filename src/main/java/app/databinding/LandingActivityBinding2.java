/*
 * Binds a landing screen that shows either its button container or a progress bar, depending on
 * whether the presenter's state LiveData holds LOADING, and forwards two button clicks to the
 * presenter. setPresenter and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears the bits, moves the state observer, computes the two
 * visibility flags and applies them. The click listeners are built once in the constructor and
 * attached only on a full invalidation, and each click reads the presenter at the moment it
 * happens.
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

/**
 * Implementing ClickCallback.ClickHandler lets the two ClickCallback listeners call
 * _internalCallbackOnClick with their ids.
 */
public class LandingActivityBinding2 extends LandingActivityBinding implements ClickCallback.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps five ids to slots 5 to 9 so that mapBindings captures those views; slots 0 to 4 are found
   * by their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  private final ConstraintLayout containerLayout;

  @Nullable
  private final View.OnClickListener mCallback2;

  @Nullable
  private final View.OnClickListener mCallback1;

  static {
    sViewsWithIds.put(com.obvedex.projects.R.id.description, 5);
    sViewsWithIds.put(com.obvedex.projects.R.id.logo_image, 6);
    sViewsWithIds.put(com.obvedex.projects.R.id.floor_divider, 7);
    sViewsWithIds.put(com.obvedex.projects.R.id.button_container, 8);
    sViewsWithIds.put(com.obvedex.projects.R.id.divider, 9);
  }

  public LandingActivityBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: 0 is the root frame, 1 the container, 2 the primary button, 3 the secondary
    // button, 4 the progress bar, and 5 to 9 the id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LandingActivityBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1, since only the presenter's state LiveData is observed, under id 0.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[7]
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.Button) bindings[3]
        );
    this.primaryButton.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.containerLayout.setTag(null);
    this.progressBar.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickCallback(this, 2);
    // Ids 1 and 2 tell _internalCallbackOnClick which button was clicked. executeBindings attaches
    // id 1 to the primary button and id 2 to the secondary button.
    mCallback1 = new ClickCallback(this, 1);
    // invalidate all
    invalidateAll();
  }

  /**
   * Field id 0 sets bit 0x1, which lies inside the 0x7 mask, so a new state value recomputes both
   * visibilities.
   */
  private boolean onStateChanged(LiveData<LoadState> state, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Only local field 0 is known; any other id returns false and triggers no rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStateChanged((LiveData<LoadState>) obj, fieldId);
    }
    return false;
  }

  /**
   * Bit 0x2 makes the next pass read state from the new presenter and move the observer onto its
   * LiveData.
   */
  @Override
  public void setPresenter(@Nullable LandingViewModel presenter) {
    this.presenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(118);
    super.requestRebind();
  }

  /**
   * Only id 118 is accepted; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (118 == variableId) {
      setPresenter((LandingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Assigns 0x4 alone. That single bit both reapplies visibility, because it lies in the 0x7 mask,
   * and reattaches the click listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * This binding has no included bindings, so only its own flags decide.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * A null presenter, null LiveData or null value all leave state null. Null is not LOADING, so
   * the buttons show and the progress bar hides. With state LOADING, buttonVisible is false and
   * progressVisible is true.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean buttonVisible = false;
    LoadState state = null;
    boolean progressVisible = false;
    LiveData<LoadState> presenterState = null;
    LandingViewModel presenter = this.presenter;

    if ((dirtyFlags & 0x7L) != 0) {
        if (presenter != null) {
          // read presenter.state
          presenterState = presenter.getState();
        }
        // Runs even with null, so the observer on a previous presenter's LiveData is removed.
        updateLiveDataRegistration(0, presenterState);

        if (presenterState != null) {
          // read presenter.state.getValue()
          state = presenterState.getValue();
        }

        // read presenter.state.getValue() != LOADING
        buttonVisible = state != LoadState.LOADING;
        // read presenter.state.getValue() == LOADING
        progressVisible = state == LoadState.LOADING;
    }
    // Listeners are set only on a full invalidation. The callbacks read this.presenter when
    // clicked, so a presenter change needs no new listeners.
    if ((dirtyFlags & 0x4L) != 0) {
      this.primaryButton.setOnClickListener(mCallback1);
      this.secondaryButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The whole container is toggled, not just the buttons, and its visibility is always the
        // opposite of the progress bar's.
        ImageUtils.setVisible(this.containerLayout, buttonVisible);
        ImageUtils.setVisible(this.progressBar, progressVisible);
    }
  }

  /**
   * Callback 1 calls onLoginRequested and callback 2 calls startDemo. With no presenter set, the
   * click is ignored; an unknown id does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int callbackId, android.view.View view) {
    switch (callbackId) {
      case 1: {
        // localize variables for thread safety
        LandingViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.onLoginRequested();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        LandingViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.startDemo();
        }
        break;
      }
    }
  }
  /* flag mapping
        flag 0 (0x1L): presenter.state
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
