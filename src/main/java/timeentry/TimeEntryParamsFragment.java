/*
 * Passes TimeEntryParams to a fragment through its arguments bundle under one key and reads them
 * back into params when the fragment attaches.
 */
package timeentry;

import android.content.Context;
import android.os.Bundle;

import app.datetime.PreconditionsKt;
import app.timeentry.params.TimeEntryParams;
import app.ui2.LoadingFragment;

public abstract class TimeEntryParamsFragment<P extends TimeEntryParams> extends LoadingFragment {

    protected P params;

    protected static <P extends TimeEntryParams> TimeEntryParamsFragment withParams( P params, TimeEntryParamsFragment
        fragment ) {
        Bundle bundle = fragment.getArguments();
        // An existing bundle is reused so arguments set earlier are kept alongside the params.
        bundle = bundle == null ? new Bundle() : bundle;
        bundle.putParcelable("time-entry-params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The base fragment injects this fragment when it attaches.
        super.onAttach(context);
        // getArguments() is null unless arguments were set, which makes this line throw;
        // withParams sets them under this same key.
        this.params = getArguments().getParcelable("time-entry-params");
        PreconditionsKt.checkNotNull(this.params, "ModifyTimeEntryParams must be specified for this fragment");
    }
}
