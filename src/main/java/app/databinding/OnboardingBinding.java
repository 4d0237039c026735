/*
 * Abstract base binding for an onboarding layout. It holds public references to a confirm button,
 * a close button and two text views, plus next and previous click listeners that subclasses assign
 * through the abstract setters. The static bind methods attach a binding to an already inflated
 * view of layout_suggested_time_entry_onboarding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final AppCompatImageButton closeButton;
    public final TextView titleText;
    public final TextView subtitleText;

    protected View.OnClickListener nextClickListener;
    protected View.OnClickListener previousClickListener;

    protected OnboardingBinding(Object bindingComponent, View root, int localFieldCount, Button confirmButton
            , AppCompatImageButton closeButton, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Subclasses store the listener in the protected field and bind it to their views.
     */
    public abstract void setNextClickListener(View.OnClickListener nextClickListener);

    public abstract void setPreviousClickListener(View.OnClickListener previousClickListener);

    public static OnboardingBinding bind(View view) {
        return bindInternal(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardingBinding bindInternal(View view, Object bindingComponent) {
        // The default component from DataBindingUtil is used by bind. The result is cast, so a
        // binding of another type for this view fails with ClassCastException.
        return (OnboardingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_suggested_time_entry_onboarding);
    }
}
