/*
 * Runs an expanding floating action menu: a main button toggles a stack of labelled buttons that
 * slide up and fade in, and slide down and fade out again. bindWithSections picks the labelled
 * buttons for the given sections, builds one show set and one hide set of animators for them, and
 * sends each button's clicks to ProjectDetailsActions. The toggle listener reads menuOpen to
 * choose openMenu or closeMenu. Both post the main button's rotation and the animator start to the
 * main looper. release drops the holder, the animators and the callbacks, so open and close become
 * no-ops afterward.
 */
package com.obvedex.projects.ui.managers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvedex.projects.R;
import com.obvedex.projects.resources.DimensionProvider;
import com.obvedex.projects.ui.widgets.LabelledFab;
import com.obvedex.projects.rx.ViewClicks;

import f.b.k0.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectDetailsFabManager {
    /**
     * Used by bind(). The array order sets the stacking order: TIME is nearest the main button
     * (index 0), then EXPENSES, then TASKS.
     */
    private static final ProjectSection[] DEFAULT_SECTIONS = {ProjectSection.TIME, ProjectSection.EXPENSES, ProjectSection.TASKS};

    private DimensionProvider dimensions;

    private FabMenuViewHolder menuHolder;
    /**
     * Package-private. The toggle, isMenuOpen, closeIfOpen and animateMenuFabIn all read it.
     */
    boolean menuOpen = false;
    /**
     * Replaced in buildAnimators on each bind that is not skipped, and set to null by release.
     */
    private AnimatorSet showAnimator = new AnimatorSet();
    private AnimatorSet hideAnimator = new AnimatorSet();
    /**
     * A tension of 5 gives a stronger overshoot than the default of 2 used for the button slide.
     */
    private OvershootInterpolator overshoot = new OvershootInterpolator(5);

    private ProjectSection[] sections;
    private b_2 subscriptions = new b_2();
    private ProjectDetailsActions actions;

    ProjectDetailsListener listener;

    public ProjectDetailsFabManager(ProjectDetailsActions actions, DimensionProvider dimensions, ProjectDetailsListener listener) {
        this.actions = actions;
        this.dimensions = dimensions;
        this.listener = listener;
    }

    /**
     * Rotates the main button back by 45 degrees and plays the hide set. The null check runs again
     * inside the posted runnable, because release may run between posting and running.
     */
    private void closeMenu() {
        if (menuHolder == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            if (menuHolder != null) {
                menuHolder.menuFab.animate().rotationBy(-45).setInterpolator(overshoot).setDuration(300);
                hideAnimator.start();
            }
        });
    }

    private void openMenu() {
        if (menuHolder == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            if (menuHolder != null) {
                menuHolder.menuFab.animate().rotationBy(45).setInterpolator(overshoot).setDuration(300);
                showAnimator.start();
            }
        });
    }

    /**
     * rotationBy is relative, so opens and closes must alternate. Two opens in a row would turn
     * the button 90 degrees.
     */
    private View.OnClickListener createToggleListener() {
        return view -> {
            if (!menuOpen) {
                openMenu();
            } else {
                closeMenu();
            }
        };
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Clearing sections lets a later bind with the same sections run again instead of being
     * skipped.
     */
    public void release() {
        subscriptions.a();
        menuHolder = null;
        sections = null;
        showAnimator = null;
        hideAnimator = null;
        listener = null;
        actions = null;
    }

    public void bind(FabMenuViewHolder viewHolder) {
        bindWithSections(viewHolder, DEFAULT_SECTIONS);
    }

    /**
     * Does nothing while the menu is open. The start action resets the button to zero alpha and
     * zero scale and makes it VISIBLE, then it grows to full size and opacity. No duration is set,
     * so the animator's default applies.
     */
    public void animateMenuFabIn(FabMenuViewHolder viewHolder) {
        if (menuOpen) {
            return;
        }

        final FloatingActionButton menuFab = viewHolder.menuFab;

        menuFab.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .withStartAction(() -> {
                    menuFab.setAlpha(0f);
                    menuFab.setScaleX(0f);
                    menuFab.setScaleY(0f);
                    menuFab.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Returns at once when sections equals the last array element by element. In that case a new
     * holder passed with the same sections is ignored; for example, bind called twice in a row
     * only binds on the first call.
     */
    public void bindWithSections(FabMenuViewHolder menuHolder, ProjectSection[] sections) {
        if (Arrays.equals(this.sections, sections)) {
            return;
        }

        this.menuHolder = menuHolder;
        this.menuHolder.menuFab.setOnClickListener(createToggleListener());

        this.sections = sections;
        List<LabelledFab> buttons = new ArrayList<>();
        // The position of each section in the array becomes the button's index, and so its height
        // in the stack.
        for (ProjectSection section : sections) {
            buttons.add(findFab(section));
        }
        buildAnimators(buttons.toArray(new LabelledFab[buttons.size()]));

        // Clicks are forwarded for all five labelled buttons, not only those in sections. Only the
        // buttons in sections get animations.
        subscriptions.a(
                ViewClicks.clicks(this.menuHolder.invoiceFab).c(v -> actions.onInvoiceFabClicked()),
                ViewClicks.clicks(this.menuHolder.timeFab).c(v -> actions.onTimeFabClicked()),
                ViewClicks.clicks(this.menuHolder.tasksFab).c(v -> actions.onTasksFabClicked()),
                ViewClicks.clicks(this.menuHolder.expensesFab).c(v -> actions.onExpensesFabClicked()),
                ViewClicks.clicks(this.menuHolder.quotesFab).c(v -> actions.onQuotesFabClicked())
        );
    }

    /**
     * Returns null for any section that has no case here.
     */
    private LabelledFab findFab(ProjectSection section) {
        LabelledFab button = null;
        switch (section) {
            case TIME:
                button = menuHolder.timeFab;
                break;
            case TASKS:
                button = menuHolder.tasksFab;
                break;
            case EXPENSES:
                button = menuHolder.expensesFab;
                break;
            case INVOICE:
                button = menuHolder.invoiceFab;
                break;
            case QUOTES:
                button = menuHolder.quotesFab;
                break;
        }
        return button;
    }

    public void setListener(ProjectDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds fresh sets on each call, so animators for an earlier section list are dropped. The
     * parameter is ViewGroup[], so the LabelledFab[] passed in works through array covariance.
     * MenuOpenListener is attached only to the show set.
     */
    private void buildAnimators(ViewGroup[] buttons) {
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();

        for (int i = 0; i < buttons.length; i++) {
            ViewGroup group = buttons[i];
            addShowAnimation(group, i);
            addHideAnimation(group);
        }

        showAnimator.addListener(new MenuOpenListener(this));
    }

    private void addShowAnimation(ViewGroup button, int index) {
        // Worked example: with a base of 16 and a step of 56, index 0 ends at -16 and index 2 at
        // -(16 + 2 × 56) = -128.
        float baseFabOffset = dimensions.getDimension(R.dimen.base_fab_translation);
        float fabOffset = dimensions.getDimension(R.dimen.menu_fab_translation);
        // Each further button is stacked one offset higher above the menu button
        ObjectAnimator translateY = ObjectAnimator.ofFloat(button, View.TRANSLATION_Y, -(0 + baseFabOffset + index * fabOffset));
        translateY.setInterpolator(new OvershootInterpolator());
        translateY.setDuration(300);

        // The fade takes 150 ms, half the slide's 300 ms, and both start together.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(button, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(150);
        fadeIn.setInterpolator(new b.k.a.a.b_2());
        fadeIn.addListener(new FabShowListener(this, button));

        showAnimator
                .play(translateY)
                .with(fadeIn);
    }

    private void addHideAnimation(ViewGroup button) {
        // Returns each button to its resting translation of 0. The 150 ms fade-out finishes well
        // before the 300 ms decelerating slide.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(button, View.TRANSLATION_Y, 0);
        translateY.setInterpolator(new DecelerateInterpolator(3.f));
        translateY.setDuration(300);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(button, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(150);
        fadeOut.addListener(new FabHideListener(this, button));

        hideAnimator
                .play(fadeOut)
                .with(translateY);
    }

    /**
     * Closes the menu only when menuOpen is true, so it never opens the menu the way the toggle
     * would.
     */
    public synchronized void closeIfOpen() {
        if (menuOpen) {
            closeMenu();
        }
    }

    /**
     * Requires a prior bind, because menuHolder is null before bind and after release. GONE also
     * removes the button from layout.
     */
    public void setMenuVisible(boolean visible) {
        menuHolder.menuFab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The constructor fills all six annotated fields from the given view in a single bind call.
     */
    public static class FabMenuViewHolder {
        @BindView(R.id.menu_fab)
        FloatingActionButton menuFab;

        @BindView(R.id.time_fab)
        LabelledFab timeFab;

        @BindView(R.id.tasks_fab)
        LabelledFab tasksFab;

        @BindView(R.id.expenses_fab)
        LabelledFab expensesFab;

        @BindView(R.id.invoice_fab)
        LabelledFab invoiceFab;

        @BindView(R.id.quotes_fab)
        LabelledFab quotesFab;

        public FabMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
