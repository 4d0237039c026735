/*
 * Sets an UpdateTaskFragment's summaryStore, which its createState reads when no saved state
 * exists.
 */
package taskedit;

import app.projects3.OrgStreams;

public final class TaskFragmentInjector {

    public static void injectSummaryStore(final UpdateTaskFragment instance, final OrgStreams summaryStore) {
        instance.summaryStore = summaryStore;
    }

}
