/*
 * Each setter returns the header model, so the date and duration calls chain.
 */
package app.epoxy.models;

/**
 * Builder of the suggested time entries' day header model: its date label and its total duration.
 */
public interface GetContactsUseCase {
    SuggestedTimeEntryHeaderModel date(String date);

    SuggestedTimeEntryHeaderModel duration(String duration);
}
