/*
 * Shows a timesheet list in a RecyclerView: setItems flattens suggested time entries and recorded
 * time entries into one list of ListItem objects, and each item reports its view type and binds
 * its own data into the matching view holder. onCreateViewHolder maps those view types to three
 * holder classes, which inflate data-binding layouts and read strings, colours and date labels
 * from the shared ResourceProvider. All rows share one sticky header whose text is the date of the
 * first suggestion or entry. Listeners are handed to holders when they are created, so they should
 * be set before the list first shows rows.
 */
package timesheet3;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition;
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import app.databinding.LetterTileBinding2;
import app.databinding2.DetailCardBinding;
import app.databinding2.TextItemBinding2;
import app.datetime.DateTimeUtilsKt;
import app.datetime.StringUtils;
import app.datetime.TransitionTimes;
import app.helpers.TimeEntryHelper;
import app.model.SuggestedTimeEntry;
import app.projects.viewholders.HeaderViewHolder;
import app.ui.binding.HexColorParser;
import headers.HeaderAdapter;
import org.threeten.bp.LocalDateTime;
import platform.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class TimesheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter<HeaderViewHolder> {

    /**
     * Ordered as the optional static header, then every suggestion, then every time entry;
     * rebuildItems clears and refills this same list.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Copied into each SuggestionViewHolder when it is created, so a listener set later does not
     * reach holders that already exist.
     */
    @Nullable
    private SuggestionListener suggestionListener;
    /**
     * Like suggestionListener, captured by each TimeEntryViewHolder at creation time, and may be
     * null.
     */
    @Nullable
    private OnEntryClickListener entryListener;
    private final ResourceProvider settings;

    TimesheetAdapter(ResourceProvider settings) {
        this.settings = settings;
    }

    /**
     * Example: two suggestions and three entries give six items, header first, then S, S, E, E, E;
     * with no suggestions the header is left out and only the three entry items remain.
     */
    private void rebuildItems(List<TimeEntry> entries, List<SuggestedTimeEntry> suggestionList) {
        // Clearing first keeps repeated setItems calls from appending to the previous contents.
        items.clear();

        if (!suggestionList.isEmpty()) {
            items.add(new StaticHeaderItem());
            for (SuggestedTimeEntry suggestion : suggestionList) {
                items.add(new SuggestionItem(suggestion));
            }
        }

        for (TimeEntry entry : entries) {
            items.add(new TimeEntryItem(entry));
        }
    }

    /**
     * Takes the date of the first suggestion or time entry in the list, skipping the static
     * header, which is neither. A suggestion uses its ongoing transition's timestamp if present,
     * else the enter timestamp of its completed transition; LocalDateTime.parse expects ISO local
     * date-time text and throws on anything else. An empty list yields an empty string.
     */
    private String headerText() {
        for (ListItem item : items) {
            if (item instanceof SuggestionItem) {
                SuggestedTimeEntry suggestion = ((SuggestionItem)item).suggestion;
                if (suggestion.getOngoingTransition() != null) {
                    return TimeEntryHelper.shortDateLabel(LocalDateTime.parse(suggestion.getOngoingTransition().getTimeStamp()).toLocalDate(), settings);
                } else {
                    return TimeEntryHelper.shortDateLabel(LocalDateTime.parse(suggestion.getCompletedTransition().getEnter().getTimeStamp()).toLocalDate(), settings);
                }
            } else if (item instanceof TimeEntryItem) {
                return TimeEntryHelper.shortDateLabel(((TimeEntryItem)item).entry.getDate(), settings);
            }
        }

        return "";
    }

    /**
     * Every position gets id 0, so all rows fall under a single header.
     */
    @Override
    public long getHeaderId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * The position is ignored; the text is recomputed from the current items on each call.
     */
    @Override
    public void bindHeader(HeaderViewHolder holder, int position) {
        holder.bind(headerText(), false);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return HeaderViewHolder.Companion.create(parent);
    }

    public void setSuggestionListener(SuggestionListener listener) {
        this.suggestionListener = listener;
    }

    public void setEntryListener(OnEntryClickListener listener) {
        this.entryListener = listener;
    }

    /**
     * notifyDataSetChanged makes RecyclerView re-query the whole list, since no per-item change is
     * computed.
     */
    public void setItems(List<TimeEntry> entries, List<SuggestedTimeEntry> suggestions) {
        rebuildItems(entries, suggestions);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item binds itself; its instanceof check leaves a holder of another type unbound
        // instead of failing.
        items.get(position).bind(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These cases must stay in step with the getViewType values of the item classes: 0
        // suggestion, 1 time entry, 2 static header; any other value throws.
        switch (viewType) {
            case 0: return SuggestionViewHolder.create(parent, suggestionListener, settings);
            case 1: return TimeEntryViewHolder.create(parent, entryListener, settings);
            case 2: return StaticHeaderViewHolder.create(parent, settings);
            default: throw new UnsupportedOperationException("No such view holder");
        }
    }

    public interface SuggestionListener {
        void onAccept(SuggestedTimeEntry entry);
        void onDismiss(SuggestedTimeEntry entry);
    }

    public interface OnEntryClickListener {
        void onEntryClick(TimeEntry entry);
    }

    /**
     * Each list row supplies the view type used to pick its holder and binds itself into that
     * holder.
     */
    private interface ListItem {
        int getViewType();
        void bind(RecyclerView.ViewHolder holder);
    }

    private class StaticHeaderItem implements ListItem {
        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            if (holder instanceof StaticHeaderViewHolder) {
                ((StaticHeaderViewHolder)holder).bind();
            }
        }
    }

    private class SuggestionItem implements ListItem {
        /**
         * Also read by headerText to find the date shown in the sticky header.
         */
        public final SuggestedTimeEntry suggestion;

        SuggestionItem(SuggestedTimeEntry suggestion) {
            this.suggestion = suggestion;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            if (holder instanceof SuggestionViewHolder) {
                ((SuggestionViewHolder)holder).bind(suggestion);
            }
        }
    }

    private class TimeEntryItem implements ListItem {
        public final TimeEntry entry;

        TimeEntryItem(TimeEntry entry) {
            this.entry = entry;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            if (holder instanceof TimeEntryViewHolder) {
                ((TimeEntryViewHolder)holder).bind(entry);
            }
        }
    }

    /**
     * Card for one suggested entry, with accept and dismiss click targets forwarded to the
     * listener captured at creation.
     */
    static class SuggestionViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        private SuggestionListener listener;
        private DetailCardBinding binding;
        private ResourceProvider settings;

        private SuggestionViewHolder(DetailCardBinding binding, @Nullable SuggestionListener listener, ResourceProvider settings) {
            super(binding.getRoot());

            this.binding = binding;
            this.settings = settings;
            this.listener = listener;
        }

        public static SuggestionViewHolder create(ViewGroup parent, @Nullable SuggestionListener listener, ResourceProvider settings) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            DetailCardBinding binding = (DetailCardBinding)DataBindingUtil.inflate(inflater, R.layout.view_holder_suggested_time_entry, parent, false);
            return new SuggestionViewHolder(binding, listener, settings);
        }

        private void onAcceptClick(SuggestedTimeEntry suggestion, View v) {
            listener.onAccept(suggestion);
        }

        private void onDismissClick(SuggestedTimeEntry suggestion, View v) {
            listener.onDismiss(suggestion);
        }

        /**
         * Prefers the location label and falls back to the short address when the label is empty.
         */
        private String locationText(GeoFenceParams location) {
            if (location.getLocationLabel().isEmpty()) {
                return location.getShortAddress();
            }
            return location.getLocationLabel();
        }

        /**
         * Formats the completed transition's exit time, or returns null when TransitionTimes
         * reports no exit time.
         */
        @Nullable
        private String transitionText(CompletedTransition transition) {
            LocalDateTime exit = TransitionTimes.transitionExitTime(transition);
            return exit != null ? DateTimeUtilsKt.formatTime(exit.toLocalTime()) : null;
        }

        public void bind(SuggestedTimeEntry suggestion) {
            binding.setSubtitle(suggestion.getProjectName());
            binding.setTitle(locationText(suggestion.getLocation()));

            // The start comes from the ongoing transition or the completed one; it must be
            // non-null, since toLocalTime is called on it directly.
            LocalDateTime start = TransitionTimes.transitionStartTime(suggestion.getOngoingTransition(), suggestion.getCompletedTransition());
            binding.setSecondaryText(DateTimeUtilsKt.formatTime(start.toLocalTime()));

            String exitText = transitionText(suggestion.getCompletedTransition());
            // The end time and duration stay empty until an exit time exists.
            binding.setTertiaryText(exitText);
            if (exitText != null) {
                // The duration runs from start to the exit time, fetched again from
                // TransitionTimes since only its formatted text was kept.
                binding.setPrimaryText(DateTimeUtilsKt.formatDurationBetween(start, TransitionTimes.transitionExitTime(suggestion.getCompletedTransition())));
            } else {
                binding.setPrimaryText(null);
            }

            // Secondary click accepts and primary click dismisses; the lambdas capture this
            // suggestion, so each rebind of a recycled holder replaces them.
            binding.setSecondaryClickListener((v) -> onAcceptClick(suggestion, v));
            binding.setPrimaryClickListener((v) -> onDismissClick(suggestion, v));

            // Applies the pending binding values now, so a recycled view shows the new suggestion
            // before it is drawn.
            binding.executePendingBindings();
        }
    }

    /**
     * Row for one recorded time entry: letter tile, contact, project, task subtitle and
     * clock-style duration.
     */
    static class TimeEntryViewHolder extends RecyclerView.ViewHolder {
        private LetterTileBinding2 binding;
        private ResourceProvider settings;
        @Nullable
        private OnEntryClickListener listener;

        private TimeEntryViewHolder(LetterTileBinding2 binding, @Nullable OnEntryClickListener listener, ResourceProvider settings) {
            super(binding.getRoot());

            this.binding = binding;
            this.settings = settings;
            this.listener = listener;
        }

        public static TimeEntryViewHolder create(ViewGroup parent, @Nullable OnEntryClickListener listener, ResourceProvider settings) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            LetterTileBinding2 binding = (LetterTileBinding2)DataBindingUtil.inflate(inflater, R.layout.list_item_timesheet_time_entry, parent, false);
            return new TimeEntryViewHolder(binding, listener, settings);
        }

        /**
         * Three cases: no task gives the placeholder text; a task without description gives the
         * task name; both give task, separator and description joined in one
         * SpannableStringBuilder.
         */
        private CharSequence buildSubtitle(TimeEntry entry) {
            if (StringUtils.isNullOrBlank(entry.getTaskName())) {
                return settings.getString(R.string.time_entry_no_task_text);
            } else if (StringUtils.isNullOrBlank(entry.getDescription())) {
                return entry.getTaskName();
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder().append(entry.getTaskName());
                builder.append(settings.getString(R.string.timesheet_task_and_description_separator));
                builder.append(entry.getDescription());
                return builder;
            }
        }

        private void onClick(TimeEntry entry, View v) {
            // With no listener given at creation, taps on the row do nothing.
            if (listener != null) {
                listener.onEntryClick(entry);
            }
        }

        public void bind(TimeEntry entry) {
            binding.letterTile.setText(entry.getContactName());
            // The avatar colour is parsed from the entry, and the colorPrimary resource is used
            // when parsing fails.
            binding.letterTile.setColor(HexColorParser.parseColorOrDefault(entry.getContactAvatarColour(), settings.getColor(R.color.colorPrimary)));
            binding.summaryText.setText(entry.getContactName());
            binding.amountText.setText(entry.getProjectName());
            binding.timeText.setText(buildSubtitle(entry));

            // Formatted once and reused for both the visible text and the accessibility
            // description.
            String duration = TimeEntryHelper.formatMinutesAsClock(entry.getDuration());
            binding.extraText.setText(duration);
            binding.getRoot().setOnClickListener((v) -> onClick(entry, v));
            // Screen readers get contact, project, task and duration filled into one format
            // string.
            binding.getRoot().setContentDescription(settings.getFormattedString(R.string.accessibility_timeentries_list_item, entry.getContactName(), entry.getProjectName(), entry.getTaskName(), duration));

            binding.executePendingBindings();
        }
    }

    /**
     * Fixed title row shown above the suggestions; it carries no per-item data.
     */
    static class StaticHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextItemBinding2 binding;
        private ResourceProvider settings;

        private StaticHeaderViewHolder(TextItemBinding2 binding, ResourceProvider settings) {
            super(binding.getRoot());

            this.settings = settings;
            this.binding = binding;
        }

        public static StaticHeaderViewHolder create(ViewGroup parent, ResourceProvider settings) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TextItemBinding2 binding = (TextItemBinding2)DataBindingUtil.inflate(inflater, R.layout.view_holder_static_header, parent, false);
            return new StaticHeaderViewHolder(binding, settings);
        }

        public void bind() {
            // The same title is set on every bind, whatever the position.
            binding.setText(settings.getString(R.string.suggested_time_entry_holder_title));
        }
    }
}
