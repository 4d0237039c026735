/*
 * Declares chained setters for a list item's title, subtitle, hint, click listener, progress and
 * maximum progress; each setter returns the builder so calls can be chained.
 */
package app.epoxy.models;

import android.view.View;

public interface ListItemModelBuilder {
   ListItemModelBuilder setTitle(CharSequence title);
   ListItemModelBuilder setSubtitle(String subtitle);
   ListItemModelBuilder setHint(String hint);
   ListItemModelBuilder setOnClickListener(View.OnClickListener clickListener);
   ListItemModelBuilder setProgress(Double progress);
   ListItemModelBuilder setMaxProgress(Double maxProgress);
}
