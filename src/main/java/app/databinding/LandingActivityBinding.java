/*
 * Declares the view holder for the landing screen. It keeps final references to the title, icon,
 * two buttons, divider, progress views and a primary view, all passed in by a concrete subclass.
 * The presenter field holds the view model, and subclasses decide how setPresenter stores it and
 * rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.ui.feature.landing.activities.LandingViewModel;

public abstract class LandingActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View primaryView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View progressOverlay;
    @NonNull
    public final View divider;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button secondaryButton;
    // variables
    @Nullable
    protected LandingViewModel presenter;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass can register.
     */
    protected LandingActivityBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull View primaryView
        , @NonNull TextView titleText
        , @NonNull View progressOverlay
        , @NonNull View divider
        , @NonNull Button primaryButton
        , @NonNull ImageView iconImage
        , @NonNull ProgressBar progressBar
        , @NonNull Button secondaryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = primaryView;
        this.titleText = titleText;
        this.progressOverlay = progressOverlay;
        this.divider = divider;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
    }

    /**
     * The parameter is nullable, so implementations must accept null when the presenter is
     * cleared.
     */
    public abstract void setPresenter(@Nullable LandingViewModel Presenter);

}
