/*
 * Slides its child by animating the helper's translation to the child's height when a scroll is
 * reported as upward, and back to 0 when it is reported as downward, using direction events from
 * VerticalScrollingBehavior. While a Snackbar is present, sliding is switched off. While the child
 * is shown, the Snackbar's bottom padding grows by the child's height. onLayoutChild lazily
 * creates the BottomNavigationHelper that the animation and getTranslationOffset use, so those
 * paths expect a layout pass to have happened first.
 */
package com.obvedex.projects.ui.views.behaviors;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import navigation.BottomNavigationHelper;

import animation.SlideInterpolator;

public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

  //
  // View members
  //
  private BottomNavigationHelper helper;
  private ViewGroup container;
  /**
   * Every layout change of the child is forwarded to helper.update.
   */
  private final View.OnLayoutChangeListener layoutChangeListener =
      new View.OnLayoutChangeListener(){
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
          helper.update();
        }
      };

  //
  // Configuration members
  //
  private int containerId;

  //
  // Runtime members
  //
  private boolean hidden = false;
  /**
   * -1 means the Snackbar bottom padding has not been recorded yet; it is taken from the first Snackbar
   * seen and reused after that.
   */
  private int baseHeight = -1;
  /**
   * Cleared while a Snackbar dependency is reported changed, and restored when it is removed.
   */
  private boolean enabled = true;

  public BottomNavigationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {
        android.R.attr.id // id attribute of the container view
    });

    // When the layout gives no id this is -1, which keeps onLayoutChild from looking up a
    // container.
    containerId = attributes.getResourceId(0, -1);

    attributes.recycle();
  }

  private void animateTranslation(V child, int i) {
    // Auto-cancel ends a running slide toward the other end when this one starts.
    ObjectAnimator animate =
        ObjectAnimator.ofFloat(helper, BottomNavigationHelper.TRANSLATION_Y, i).setDuration(225L);

    animate.setAutoCancel(true);
    animate.setInterpolator(new SlideInterpolator());

    animate.start();
  }

  private ViewGroup findContainer(View child) {
    if (containerId == 0) {
      return null;
    } else {
      final View view = child.findViewById(containerId);
      return (ViewGroup) view;
    }
  }

  /**
   * Slide the view vertically
   */
  private void slideOnScroll(V child, int direction) {
    if (!enabled) {
      // The view is not slid if it is not enabled
      return;
    }

    // The hidden flag lets each direction animate only once, so further up events while already
    // hidden start nothing.
    if (direction == SCROLL_DIRECTION_DOWN && hidden) {
      hidden = false;
      animateTranslation(child, 0);
    } else if (direction == SCROLL_DIRECTION_UP && !hidden) {
      hidden = true;
      animateTranslation(child, child.getHeight());
    }
  }

  private void onSnackbarVisibilityChanged(View dependency, V child, boolean enabled) {
    if (dependency instanceof Snackbar.SnackbarLayout) {
      this.enabled = enabled;
    }
  }

  private void updatePadding(CoordinatorLayout parent, View dependency, V child) {
    if (dependency instanceof Snackbar.SnackbarLayout) {
      // The padding is read before this method ever changes it. The stored value therefore
      // excludes the child's height, and repeated calls do not stack it.
      if (baseHeight == -1) {
        baseHeight = dependency.getPaddingBottom();
      }

      // When hidden, the bottom padding is the recorded padding. When shown, the child's measured
      // height is added, e.g. 144 + 168 = 312 px.
      int height = hidden ? baseHeight : baseHeight + child.getMeasuredHeight();

      dependency.setPadding(
          dependency.getPaddingLeft(),
          dependency.getPaddingTop(),
          dependency.getPaddingRight(),
          height
      );
    }
  }

  @Override
  public void onScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child,
      View directTargetChild, int direction) {
    slideOnScroll(child, direction);
  }

  public int getTranslationOffset() {
    return helper.getOffset();
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
    // CoordinatorLayout calls this for sibling views during layout, so the Snackbar padding is
    // refreshed here as a side effect.
    updatePadding(parent, dependency, child);
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
    onSnackbarVisibilityChanged(dependency, child, false);
    return super.onDependentViewChanged(parent, child, dependency);
  }

  @Override
  public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
    onSnackbarVisibilityChanged(dependency, child, true);
    super.onDependentViewRemoved(parent, child, dependency);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    boolean value = super.onLayoutChild(parent, child, layoutDirection);

    if (container == null && containerId != -1) {
      container = findContainer(child);
    }

    // The helper and its listener are made once per behavior, while attach runs on every layout.
    if (helper == null) {
      helper = new BottomNavigationHelper(child);
      child.addOnLayoutChangeListener(layoutChangeListener);
    }

    helper.attach();

    return value;
  }
}
