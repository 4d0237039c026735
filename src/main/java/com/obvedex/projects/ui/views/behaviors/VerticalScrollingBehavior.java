package com.obvedex.projects.ui.views.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.text.DpConverter;

/**
 * Turns nested vertical scroll deltas into discrete direction events. An event fires when a single
 * delta passes the threshold, or when the scroll accumulated since the last event does.
 */
public abstract class VerticalScrollingBehavior<V extends View>
    extends CoordinatorLayout.Behavior<V> {

  /**
   * Matches the sign of dy: positive deltas report UP, negative ones DOWN.
   */
  public static final int SCROLL_DIRECTION_UP = 1;
  public static final int SCROLL_DIRECTION_DOWN = -1;

  // The minimum scroll threshold prevents our view from reacting on all scroll events.
  // Make this bigger to make it less sensitive.
  private static final int scrollThreshold = DpConverter.dpToPx(32); // 32dp

  // Scroll offset accumulated since the last reported direction.
  private int accumulatedScroll;

  public VerticalScrollingBehavior() {
  }

  VerticalScrollingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
      V child,
      View directTargetChild,
      View target,
      int nestedScrollAxes,
      int type) {
    // Ensure we react to vertical scrolling
    return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
      V child,
      View target,
      int dx,
      int dy,
      int[] consumed,
      int type) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

    int direction;
    // Opposite moves cancel out in the sum, e.g. +20 then -10 leaves 10.
    accumulatedScroll = accumulatedScroll + dy;

    // Example: with a 64 px threshold (32dp at 2x density), three moves of 30 px sum to 90 and
    // report UP on the third.
    if (dy > scrollThreshold || accumulatedScroll > scrollThreshold) {
      // Made a scroll gesture in UPWARD direction. Instruct our View to respond.
      direction = SCROLL_DIRECTION_UP;
    } else if (dy < -scrollThreshold || accumulatedScroll < -scrollThreshold) {
      // Made a scroll gesture in DOWNWARD direction. Instruct our View to respond.
      direction = SCROLL_DIRECTION_DOWN;
    } else {
      // This was not a "distinct" scroll gesture yet.
      direction = 0;
    }

    // The sum is only reset here, so it carries over between separate gestures.
    if (direction != 0) {
      // Remember that we used our accumulated scroll value. Reset now.
      accumulatedScroll = 0;
      // Fires again for each further threshold's worth of scroll in the same direction, so
      // subclasses must tolerate repeated events.
      onScrollDirectionChanged(coordinatorLayout, child, target, direction);
    }
  }

  /**
   * Called from {@link #onNestedPreScroll(CoordinatorLayout, View, View, int, int, int[], int)}
   * once a distinct scroll direction is detected.
   *
   * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is associated with
   * @param child the child view of the CoordinatorLayout this Behavior is associated with
   * @param direction the direction of scrolling. Will be one of {@link #SCROLL_DIRECTION_UP} or
   * {@link #SCROLL_DIRECTION_DOWN}
   */
  public abstract void onScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child,
      View directTargetChild, int direction);

}
