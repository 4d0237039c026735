/*
 * Chain interface for a location row: id, coordinates, name, address, in-use flag and two
 * listeners. LocationModel implements each method and returns itself, so calls can be strung
 * together before the model is added to a controller.
 */
package app.epoxy.models;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

public interface LocationModelBuilder2 {
    LocationModelBuilder2 id(@Nullable CharSequence key);

    LocationModelBuilder2 setIsLocationUsedListener(CompoundButton.OnCheckedChangeListener isLocationUsedListener);

    LocationModelBuilder2 setIsUsed(Boolean isUsed);

    LocationModelBuilder2 setLocationName(String locationName);

    LocationModelBuilder2 setAddress(String address);

    LocationModelBuilder2 setClickListener(View.OnClickListener arg0);

    LocationModelBuilder2 setLatitude(Double latitude);

    LocationModelBuilder2 setLongitude(Double longitude);
}
