/*
 * Lays out a time-entry list with an optional overview row at position 0, then an optional
 * onboarding or review card, then one row per sorted time entry. toDataPosition turns an adapter
 * position into an index into timeEntries and itemsByPosition by subtracting those leading rows.
 * Through HeaderAdapter, date-grouped sticky headers are built from itemsByPosition. Rows that
 * share an itemId share one header, and the overview and card rows return -1. Each setter except
 * setOverview replaces state and notifies the RecyclerView. Clicks on entries, the review card and
 * the onboarding buttons are passed to the TimeEntryListener.
 */
package com.obvedex.projects.ui.feature.alltime.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;
import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

import app.databinding.OnboardingBinding;
import app.databinding.SuggestedTimeEntryReviewBinding;
import app.databinding.TimeOverviewBinding;
import app.datetime.StringUtils;
import app.helpers.TimeEntryHelper;
import app.overview2.TimeOverview;
import app.projects.viewholders.HeaderViewHolder;
import app.ui.binding.HexColorParser;
import platform.ResourceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import headers.HeaderAdapter;
import logging.AppLogger;
import org.threeten.bp.LocalDate;

public class AllTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter<HeaderViewHolder> {

    /**
     * Kept in the order TimeEntryHelper.sortedEntries returns, so a data index means the same
     * entry here and in itemsByPosition.
     */
    private List<TimeEntry> timeEntries = new ArrayList<>();
    private Map<String, Task> tasksById = new HashMap<>();
    /**
     * Keyed by data index, not adapter position, and filled by TimeEntryHelper.groupEntriesByDate
     * from the sorted entries.
     */
    private Map<Integer, ItemWithId> itemsByPosition = new HashMap<>();
    /**
     * Maps an invoice id to the text shown in an entry's invoiced tag.
     */
    private Map<String, String> labelsById = new HashMap<>();

    private boolean hasHeader;
    private boolean showReview;
    /**
     * Boxed value that is unboxed when passed as the plural quantity in
     * SuggestedReviewViewHolder.bind().
     */
    private Integer suggestedCount = 0;
    private boolean showOnboarding;
    private boolean groupByTask;

    private ResourceProvider resourceProvider;
    private TimeEntryListener listener;
    /**
     * Stays null until setOverview is called. bindOverview dereferences it, so it must be set
     * before an overview row is bound.
     */
    private TimeOverview overview;

    public AllTimeRecyclerViewAdapter(ResourceProvider resourceProvider, TimeEntryListener listener) {
        this.resourceProvider = resourceProvider;
        this.listener = listener;
    }

    // Returns the adjusted position used to access data behind the adapter.
    private int toDataPosition(int position) {
        // Example: hasHeader and showReview are both true, so position 2 becomes 2 - 1 = 1, then 1
        // - 1 = 0, the first entry.
        int itemCount = hasHeader ? position - 1 : position;
        return showReview || showOnboarding ? itemCount - 1 : itemCount;
    }

    private int getHeaderOffset() {
        return (hasHeader ? 1 : 0);
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 for the overview row and for the card row right after it. Any other row
        // returns its group's itemId, which is looked up through the same data index as its entry.
        return hasHeader && position == 0 ? -1 : (showOnboarding || showReview) && position == getHeaderOffset()
                ? -1
                : itemsByPosition.get(toDataPosition(position)).itemId;
    }

    @Override
    public int getItemCount() {
        // Example: 3 entries with the review card and header shown gives 3 + 1 = 4, then 4 + 1 = 5
        // rows.
        int itemCount = timeEntries.size();
        if (showOnboarding || showReview) {
            itemCount++;
        } else if (itemCount == 0) {
            // With no entries and no card the list is empty, even when hasHeader is set.
            return 0;
        }

        // When the card is the only row, the header row is not counted, so the card alone sits at
        // position 0.
        if (itemCount == 1 && (showOnboarding || showReview)) {
            return itemCount;
        }

        return hasHeader ? itemCount + 1 : itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader || showOnboarding || showReview) {
            // This matches the single-row case in getItemCount: the card is at position 0 and no
            // overview row exists. Here onboarding is checked before review.
            if (position == 0 && getItemCount() == 1) {
                if (showOnboarding) {
                    return 2;
                }

                if (showReview) {
                    return 3;
                }
            }

            if (hasHeader && position == 0) {
                return 0;
            }
        }

        // The card follows the header row, or is first without one. When both flags are set,
        // review is checked first here.
        if (position == getHeaderOffset()) {
            if (showReview) {
                return 3;
            }

            if (showOnboarding) {
                return 2;
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type. Only entry rows need a
        // data position.
        if (holder instanceof TimeOverviewViewHolder) {
            ((TimeOverviewViewHolder) holder).bindOverview();
        } else if (holder instanceof TimeEntryViewHolder) {
            TimeEntry timeEntry = timeEntries.get(toDataPosition(position));
            ((TimeEntryViewHolder) holder).bind(timeEntry);
        } else if (holder instanceof SuggestedOnboardingViewHolder) {
            ((SuggestedOnboardingViewHolder) holder).bind();
        } else if (holder instanceof SuggestedReviewViewHolder) {
            ((SuggestedReviewViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 to 3 are the overview, entry, onboarding and review rows, as chosen in
        // getItemViewType. Any other value is logged and falls back to an entry row.
        switch (viewType) {
            case 0:
                return new TimeOverviewViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_time_overview, parent, false));
            case 1:
                return new TimeEntryViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_time_entry, parent, false));
            case 2:
                return new SuggestedOnboardingViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_suggested_time_entry_onboarding, parent, false));
            case 3:
                return new SuggestedReviewViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_suggested_time_entry_review, parent, false));
            default:
                AppLogger.INSTANCE.getLogger().e("Unsupported view type with id: %s", viewType);
                return new TimeEntryViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_item_time_entry, parent, false));
        }
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, int position) {
        // Uses the same position mapping as getHeaderId(), so the header is only valid for rows that are
        // time entries.
        ItemWithId item = itemsByPosition.get(toDataPosition(position));
        // Computes the header's total minutes from the group item and the full entry list.
        int minutesForHeader = TimeEntryHelper.sumMinutesForHeader(item, timeEntries);

        holder.bind(TimeEntryHelper.headerTitle(resourceProvider, item, minutesForHeader), false);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return HeaderViewHolder.Companion.create(parent);
    }

    class TimeOverviewViewHolder extends RecyclerView.ViewHolder {
        final TimeOverviewBinding binding;

        private TimeOverviewViewHolder(View view) {
            super(view);
            binding = TimeOverviewBinding.bind(view);
        }

        public void bindOverview() {
            // The chargeable total goes into the start text and the non-chargeable total into the
            // end text. executePendingBindings applies the values at once rather than on the next
            // frame.
            binding.getRoot().setContentDescription(overview.getContentDescription());

            String totalTime = TimeEntryHelper.formatMinutesAsClock(overview.getTotal());
            binding.setTotalText(totalTime);

            String chargeableTime = TimeEntryHelper.formatMinutesAsClock(overview.getChargeable());
            binding.setStartText(chargeableTime);

            String nonbillableTime = TimeEntryHelper.formatMinutesAsClock(overview.getNonChargeable());
            binding.setEndText(nonbillableTime);

            binding.executePendingBindings();
        }
    }

    class TimeEntryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_entry_letter_tile_view)
        CircleLetterTileView circleLetterTileView;
        @BindView(R.id.time_entry_primary_text)
        TextView primaryText;
        @BindView(R.id.time_entry_secondary_text)
        TextView secondaryText;
        @BindView(R.id.time_entry_tertiary_text)
        TextView tertiaryText;
        @BindView(R.id.time_entry_time_text)
        TextView timeText;
        @BindView(R.id.time_entry_invoiced_tag)
        TextView invoicedTag;

        public TimeEntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClicked(TimeEntry entry, View v) {
            listener.onTimeEntryClicked(entry);
        }

        /**
         * A null entry leaves the recycled views showing whatever they held before.
         */
        public void bind(TimeEntry entry) {
            if (entry == null) {
                return;
            }

            circleLetterTileView.setText(entry.getUserName());

            // Falls back to the primary colour when the avatar colour can't be parsed.
            int color = HexColorParser.parseColorOrDefault(entry.getUserAvatarColour(), resourceProvider.getColor(R.color.colorPrimary));
            circleLetterTileView.setColor(color);

            // When grouped by task, the rows show the user name, then the task, then the notes.
            // Without a task, the secondary line is hidden and the tertiary line shows the no-task
            // text.
            if (groupByTask) {
                primaryText.setText(entry.getUserName());
                primaryText.setVisibility(View.VISIBLE);
                if (StringUtils.isNullOrBlank(entry.getTaskName())) {
                    secondaryText.setVisibility(View.GONE);
                    tertiaryText.setText(R.string.time_entry_no_task_text);
                } else {
                    secondaryText.setVisibility(View.VISIBLE);
                    secondaryText.setText(entry.getTaskName());
                    String notes = entry.getDescription();
                    tertiaryText.setText(notes);
                    tertiaryText.setVisibility(
                            !TextUtils.isEmpty(notes) ? View.VISIBLE : View.GONE);
                }
            } else {
                // When not grouped by task, the rows show the task, then the notes. Each line is
                // hidden when it is blank or empty, and the tertiary line is always hidden.
                primaryText.setText(entry.getTaskName());
                primaryText.setVisibility(StringUtils.isNullOrBlank(entry.getTaskName()) ? View.GONE : View.VISIBLE);
                String notes = entry.getDescription();
                secondaryText.setText(notes);
                secondaryText.setVisibility(TextUtils.isEmpty(notes) ? View.GONE : View.VISIBLE);
                tertiaryText.setVisibility(View.GONE);
            }

            timeText.setText(TimeEntryHelper.formatMinutesAsClock(entry.getDuration()));
            bindInvoicedTag(entry);

            // The listener is replaced on every bind, so a recycled view reports the entry it
            // currently shows.
            itemView.setOnClickListener(view -> onItemClicked(entry, view));
        }

        /**
         * For FIXED tasks the invoiced state comes from the task, and for TIME tasks it comes from
         * the entry. With any other charge type both flags stay false and the tag is hidden.
         */
        private void bindInvoicedTag(TimeEntry entry) {
            // Without a known task, the tag is hidden.
            Task task = tasksById.get(entry.getTaskId());
            if (task == null) {
                invoicedTag.setVisibility(View.GONE);
                return;
            }

            boolean isInvoicedWithoutId = false;
            boolean isInvoiced = false;
            if (task.getChargeType().equals("FIXED")) {
                isInvoicedWithoutId = task.isInvoicedWithoutInvoiceId();
                isInvoiced = task.isInvoiced();
            } else if (task.getChargeType().equals("TIME")) {
                isInvoicedWithoutId = entry.isInvoicedWithoutInvoiceId();
                isInvoiced = entry.isInvoiced();
            }

            // The "marked as invoiced" label takes precedence. Otherwise the label is looked up by
            // the invoice id of the entry (TIME) or of the task (FIXED). Example: a TIME entry
            // with isInvoiced true and an invoice id present in labelsById shows that label.
            if (isInvoicedWithoutId) {
                invoicedTag.setText(resourceProvider.getString(R.string.invoice_marked_as_invoiced_status_label));
            } else if (isInvoiced) {
                if (task.getChargeType().equals("TIME")) {
                    invoicedTag.setText(labelsById.get(entry.getInvoiceId()));
                } else if (task.getChargeType().equals("FIXED")) {
                    invoicedTag.setText(labelsById.get(task.getInvoiceId()));
                }
            }
            invoicedTag.setVisibility(isInvoicedWithoutId || isInvoiced
                    ? View.VISIBLE : View.GONE);
        }
    }

    class SuggestedReviewViewHolder extends RecyclerView.ViewHolder {
        final SuggestedTimeEntryReviewBinding binding;

        private SuggestedReviewViewHolder(View view) {
            super(view);
            binding = SuggestedTimeEntryReviewBinding.bind(view);
            // The click listener is attached once here because it does not depend on bound data.
            binding.getRoot().setOnClickListener(this::onReviewClicked);
        }

        private void onReviewClicked(View view) {
            listener.onReviewRequested();
        }

        public void bind() {
            // suggestedCount both selects the plural form and fills its format argument.
            String suggestions = itemView.getContext().getResources().getQuantityString(R.plurals.suggested_time_entries_to_review, suggestedCount, suggestedCount);
            binding.setSuggestion(suggestions);
            binding.executePendingBindings();
        }
    }

    class SuggestedOnboardingViewHolder extends RecyclerView.ViewHolder {
        final OnboardingBinding binding;

        private SuggestedOnboardingViewHolder(View view) {
            super(view);
            binding = OnboardingBinding.bind(view);
        }

        private void onPrimaryClicked(View v) {
            listener.onOnboardingPrimaryClicked();
        }

        private void onSecondaryClicked(View view) {
            listener.onOnboardingSecondaryClicked();
        }

        public void bind() {
            // The primary action is wired to the "previous" listener and the secondary action to
            // the "next" listener.
            binding.setPreviousClickListener(this::onPrimaryClicked);
            binding.setNextClickListener(this::onSecondaryClicked);
            binding.executePendingBindings();
        }
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        notifyDataSetChanged();
    }

    public void setSuggestedCount(int suggestedCount) {
        this.suggestedCount = suggestedCount;
        // Refreshes only the card row. That row is position 0 when it is the only row, and
        // otherwise the slot after the header. Example: with a header and entries, position 1 is
        // refreshed.
        notifyItemChanged(getItemCount() == 1 ? 0 : getHeaderOffset());
    }

    public void setTimeEntries(List<TimeEntry> timeEntries, Map<String, Task> tasksById, Map<String, String> labelsById) {
        // Entries are sorted before they are grouped, so the indices in itemsByPosition line up
        // with timeEntries.
        this.timeEntries = TimeEntryHelper.sortedEntries(timeEntries);
        this.tasksById = tasksById;
        this.itemsByPosition = TimeEntryHelper.groupEntriesByDate(this.timeEntries);
        this.labelsById = labelsById;
        notifyDataSetChanged();
    }

    public void setOverview(TimeOverview overview) {
        // No notify happens here, so the new overview only shows when the overview row is next
        // bound.
        this.overview = overview;
    }

    public void setGroupByTask(boolean groupByTask) {
        this.groupByTask = groupByTask;
        this.notifyDataSetChanged();
    }

    public void setShowOnboarding(boolean showOnboarding) {
        this.showOnboarding = showOnboarding;
        notifyDataSetChanged();
    }

    public void setShowReview(boolean showReview) {
        this.showReview = showReview;
        notifyDataSetChanged();
    }

    public interface TimeEntryListener {
        void onTimeEntryClicked(TimeEntry timeEntry);

        void onReviewRequested();

        void onOnboardingPrimaryClicked();

        void onOnboardingSecondaryClicked();
    }

    /**
     * Pairs a grouping item with the id that getHeaderId() returns for its position.
     */
    public static class ItemWithId {
        public LocalDate item;
        public Integer itemId;

        public ItemWithId(LocalDate item, Integer id) {
            this.item = item;
            this.itemId = id;
        }
    }
}
