/*
 * Lays out the tab labels in a horizontal row and draws an underline strip of set color and height
 * along its bottom edge. The strip's edges are kept in indicatorLeft and indicatorRight. They are
 * set either directly from a scroll position and fraction, blending a tab with its neighbour, or
 * by a ValueAnimator that slides them to a target tab. A direct scroll update cancels any running
 * slide, and a relayout restarts an unfinished slide for its remaining time so it aims at the new
 * child positions.
 */
package com.obvedex.projects.ui.views.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import animation.SlideInterpolator;
import app.text.DpConverter;

class TabIndicatorView extends LinearLayout {

    /**
     * Tab the strip starts from, or -1 for none.
     */
    int selectedPosition;
    /**
     * Fraction of the way from the selected tab toward the next one.
     */
    float positionOffset;
    private final Paint paint = new Paint();;
    private int indicatorHeight;
    /**
     * Strip edges in pixels; -1 hides it, and draw also skips any range where right is not past
     * left.
     */
    private int indicatorLeft;
    private int indicatorRight;
    private ValueAnimator animator;

    public TabIndicatorView(Context context) {
        super(context);
        selectedPosition = -1;
        indicatorLeft = indicatorRight = -1;
    }

    /**
     * The scaled distance is rounded: 100 to 200 at 0.25 gives 125.
     */
    private static int computeLerp(int left, int right, float amount) {
        return left + Math.round(amount * (right - left));
    }

    /**
     * Blends the selected tab's edges with the next tab's by positionOffset: tabs spanning 0–100
     * and 100–200 at offset 0.3 give 30–130. On the last tab the left edge moves by offset times
     * its width and the right edge stays at the row's width. A missing or unmeasured selected tab
     * hides the strip, apart from the -1 case.
     */
    private void updateIndicatorPosition() {
        int left;
        int right;
        final View selectedTitle = getChildAt(selectedPosition);
        if (selectedTitle == null || selectedTitle.getWidth() <= 0) {
            if (selectedPosition == -1 && getChildCount() > 0) {
                View firstView = getChildAt(0);
                left = Math.max((int) positionOffset * firstView.getLeft(), 0);
                right = (int) (positionOffset * firstView.getRight());
            } else {
                left = right = -1;
            }
        } else {
            left = selectedTitle.getLeft();
            right = selectedTitle.getRight();
            if (selectedPosition < getChildCount() - 1) {
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
            } else {
                left = (int) (left + (positionOffset * selectedTitle.getWidth()));
                right = getWidth();
            }
        }
        setIndicatorBounds(left, right);
    }

    public void scrollToTab(final int position) {
        animateToTab(position, 300);
    }

    /**
     * Jumps of at most one tab slide from the current strip bounds. Longer jumps start from a
     * zero-width point 24 dp past the target on the side the strip comes from, mirrored for
     * right-to-left layout, so the strip grows in. No slide runs when the start already equals the
     * target. Cancelling a running slide fires its end listener first, so selectedPosition becomes
     * that slide's target.
     */
    void animateToTab(final int position, int duration) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        final boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final View selectedTitle = getChildAt(position);
        if (selectedTitle == null) {
            // An index with no child falls back to the static placement.
            updateIndicatorPosition();
            return;
        }
        final int targetLeft = selectedTitle.getLeft();
        final int targetRight = selectedTitle.getRight();
        int desiredLeft;
        int desiredRight;
        if (Math.abs(position - selectedPosition) <= 1) {
            desiredLeft = indicatorLeft;
            desiredRight = indicatorRight;
        } else {
            final int itemWidth = DpConverter.dpToPx(24);
            desiredLeft = position < selectedPosition ? (isRtl ? targetLeft - itemWidth :
                    targetRight + itemWidth) : (isRtl ? targetRight + itemWidth :
                    targetLeft - itemWidth);
            desiredRight = desiredLeft;
        }

        if (desiredLeft != targetLeft || desiredRight != targetRight) {
            ValueAnimator animator = this.animator = new ValueAnimator();
            animator.setInterpolator(new SlideInterpolator());
            animator.setDuration(duration);
            animator.setFloatValues(0, 1);
            final int startLeft = desiredLeft;
            final int startRight = desiredRight;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    final float fraction = animator.getAnimatedFraction();
                    setIndicatorBounds(lerp(startLeft, targetLeft, fraction), lerp(startRight, targetRight, fraction));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Position changes only when a slide ends or is cancelled. The offset is
                    // cleared so later layouts place the strip exactly on this tab.
                    selectedPosition = position;
                    positionOffset = 0f;
                }
            });
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the children, so the strip lies over the labels, flush with the bottom edge.
        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), paint);
        }
    }

    static int lerp(int leftStart, int leftEnd, float progress) {
        return computeLerp(leftStart, leftEnd, progress);
    }

    void setIndicatorBounds(int left, int right) {
        // Redraws only when the bounds actually change.
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = left;
            indicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void setScrollPosition(int position, float positionOffset) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        selectedPosition = position;
        this.positionOffset = positionOffset;
        updateIndicatorPosition();
    }

    void setIndicatorColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void setIndicatorHeight(int indicatorHeight) {
        if (this.indicatorHeight != indicatorHeight) {
            this.indicatorHeight = indicatorHeight;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * A running slide is cancelled, which sets selectedPosition to its target, and then restarted
     * toward that tab's new bounds for the remaining time. At fraction 0.4 of 300 ms, that leaves
     * 180 ms.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            final long duration = animator.getDuration();
            animateToTab(selectedPosition, Math.round((1f - animator.getAnimatedFraction()) * duration));
        } else {
            updateIndicatorPosition();
        }
    }
}
