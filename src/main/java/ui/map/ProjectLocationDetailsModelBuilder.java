package ui.map;

import android.widget.CompoundButton;

/**
 * A builder interface to be used to create a model in a model builder
 * chain.
 */
public interface ProjectLocationDetailsModelBuilder {

  /**
   * Every setter returns the builder so calls can be chained. The subtitle accepts any
   * CharSequence, including styled text.
   */
  ProjectLocationDetailsModelBuilder setSubtitle(CharSequence sub);

  /**
   * @param address Set the address value for display
   */
  ProjectLocationDetailsModelBuilder setAddress(String address);

  /**
   * @param bottomShadow Whether the bottom shadow is visible
   */
  ProjectLocationDetailsModelBuilder setBottomShadowVisible(boolean bottomShadow);

  /**
   * @param listener a callback for when "Location used" is toggled
   */
  ProjectLocationDetailsModelBuilder setLocationUsedListener(CompoundButton.OnCheckedChangeListener listener);

  /**
   * Coordinates are plain doubles, and the model compares them bit-exactly through Double.compare.
   */
  ProjectLocationDetailsModelBuilder setRadius2(double diameter);

  ProjectLocationDetailsModelBuilder setLatitude2(double latitude);

  ProjectLocationDetailsModelBuilder setLongitude2(double longitude);

  /**
   * @param locationUsed Indicate if "Location used" is toggled
   */
  ProjectLocationDetailsModelBuilder setLocationUsed(boolean locationUsed);
}
