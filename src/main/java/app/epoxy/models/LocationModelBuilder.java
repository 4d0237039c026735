/*
 * Chain interface for a row with primary and secondary text values, a drawable and a click
 * listener. ErrorModel implements it, returning itself from each call.
 */
package app.epoxy.models;

import android.view.View;

import androidx.annotation.Nullable;

public interface LocationModelBuilder {
    LocationModelBuilder id(@Nullable CharSequence key);

    LocationModelBuilder setSecondaryTextRes(Integer secondaryTextRes);

    LocationModelBuilder setPrimaryTextRes(Integer primaryTextRes);

    LocationModelBuilder setDrawableRes(Integer drawableRes);

    LocationModelBuilder setClickListener(View.OnClickListener arg0);
}
