/*
 * Exposes the views of an onboarding screen: two buttons, four texts, an image and a constraint
 * barrier. It also holds two click-listener variables that abstract setters write. A subclass maps
 * the inflated views into the constructor and decides which listener goes to which button.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBindingBase extends ViewDataBinding {
  public final Barrier barrier;
  public final Button primaryButton;
  public final Button secondaryButton;
  public final TextView headingText;
  public final TextView titleText;
  public final TextView descriptionText;
  public final TextView disclaimerText;
  public final ImageView locationImage;
  /**
   * SuggestedTimeEntriesBinding attaches onFirstClick to primaryButton and onSecondClick to
   * secondaryButton during executeBindings.
   */
  protected View.OnClickListener onSecondClick;
  protected View.OnClickListener onFirstClick;

  public abstract void setOnFirstClick(android.view.View.OnClickListener onFirstClick);
  public abstract void setOnSecondClick(android.view.View.OnClickListener onSecondClick);

  protected OnboardingBindingBase(Object bindingComponent, View root, int localFieldCount,
      Barrier barrier, Button primaryButton, Button secondaryButton, TextView headingText,
      TextView titleText, TextView descriptionText, TextView disclaimerText,
      ImageView locationImage) {
    super(bindingComponent, root, localFieldCount);
    this.barrier = barrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headingText = headingText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.disclaimerText = disclaimerText;
    this.locationImage = locationImage;
  }
}
