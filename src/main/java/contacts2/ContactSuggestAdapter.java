/*
 * Backs an autocomplete dropdown of contacts. setContacts stores the full list. SuggestFilter
 * builds suggestions from that list for each typed constraint, and publishResults copies them into
 * items, which the adapter methods read. A row is a loading row, a contact, or a text row offering
 * the typed query as a new entry, and each kind has its own layout. A click passes the chosen
 * contact or text to the SuggestListener.
 */
package contacts2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.contacts.Contact;
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.datetime.StringUtils;
import app.helpers.SearchHighlighter;
import app.ui.binding.ContextExtensionsKt;

public class ContactSuggestAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {

    /**
     * View type ids, matching the 3 returned by getViewTypeCount.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_CONTACT = 1;
    private final int TYPE_NEW = 2;

    /**
     * While true, every row reports TYPE_LOADING and filtering yields one loading suggestion.
     */
    private boolean loading = false;

    private SuggestFilter filter;

    private final SuggestListener listener;

    /**
     * contacts is the full source list that the filter reads on its worker thread; items holds the
     * published rows.
     */
    private List<Contact> contacts = new ArrayList<>();
    private List<Suggestion> items = new ArrayList<>();

    public ContactSuggestAdapter(SuggestListener listener) {
        this.listener = listener;
        this.filter = new SuggestFilter();
    }

    private void bindContact(int position, View view) {
        if(getItem(position) instanceof ContactSuggestion && view instanceof TextView) {
            TextView text = (TextView) view;

            final Contact contact = ((ContactSuggestion) getItem(position)).contact;
            if (null == contact) {
                return;
            }

            String query = filter.getQuery();
            // The highlight is drawn only when the last query still matches the name; otherwise
            // the plain name is shown.
            if(StringUtils.isNullOrBlank(query) || !filter.createMatcher().accepts(contact)) {
                text.setText(contact.getName());
            } else {

                text.setText(SearchHighlighter.highlight(query, contact.getName(), ContextExtensionsKt.getThemeColor(view.getContext(), android.R.attr.textColorPrimary)), TextView.BufferType.SPANNABLE);
            }


        }
    }

    private void bindNewContact(int position, View view) {
        // A row without this view is left unbound.
        TextView text = (TextView) view.findViewById(R.id.modify_project_add_new_contact_text);
        if(getItem(position) instanceof TextSuggestion && text != null) {
            text.setText(((TextSuggestion) getItem(position)).text);
        }
    }

    private ArrayList<Suggestion> toSuggestions(Collection<Contact> collection) {
        ArrayList<Suggestion> suggestions = new ArrayList<>();
        if(null == collection || collection.isEmpty()) {
            return suggestions;
        }
        for(Contact contact : collection) {
            suggestions.add(new ContactSuggestion(contact));
        }
        return suggestions;
    }

    private int layoutFor(int position) {
        switch (getItemViewType(position)) {
            case TYPE_NEW:
                return R.layout.list_item_new_contact;
            case TYPE_LOADING:
                return R.layout.list_item_loading;
        }
        // Contact rows use the platform one-line dropdown layout, a TextView that bindContact
        // fills.
        return android.R.layout.simple_dropdown_item_1line;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Suggestion getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The loading flag outranks the item type at every position.
        if(loading) {
            return TYPE_LOADING;
        }
        // Only position 0 can be the new-entry row, because withNewOption inserts the text
        // suggestion at the front.
        if(position == 0 && getItem(position) instanceof TextSuggestion) {
            return TYPE_NEW;
        }
        return TYPE_CONTACT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row is reused as it is; the typed overrides keep recycled rows within one
        // view type.
        if (row == null) {
            int layout = layoutFor(position);
            row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        switch (getItemViewType(position)) {
            case TYPE_NEW:
                bindNewContact(position, row);
                break;
            case TYPE_CONTACT:
                bindContact(position, row);
                break;
        }
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        // The dropdown stays empty until the next filter pass rebuilds items from the new
        // contacts.
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // items is not rebuilt here; the next filter pass yields either the loading row or real
        // suggestions.
        notifyDataSetInvalidated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loading rows do nothing. A text row reports the typed query, and any other row is cast
        // to a contact and converted to a ContactSummary.
        if(!(getItem(position) instanceof LoadingSuggestion)) {
            if(getItem(position) instanceof TextSuggestion) {
                TextSuggestion suggestion = (TextSuggestion) getItem(position);
                listener.onTextSelected(suggestion.text);
            } else {

                Contact contact = ((ContactSuggestion) getItem(position)).contact;
                listener.onContactSelected(ContactSummary.Companion.fromContact(contact));
            }
        }
    }

    interface Suggestion {
    }

    static class LoadingSuggestion implements Suggestion {

        public String toString() {
            return "Loading";
        }
    }

    static class ContactSuggestion implements Suggestion {
        public final Contact contact;

        ContactSuggestion(Contact contact) {
            this.contact = contact;
        }

        public String toString() {
            return contact.getName();
        }
    }

    static class TextSuggestion implements Suggestion {
        public final String text;

        TextSuggestion(String text) {
            this.text = text;
        }

        public String toString() {
            return text;
        }
    }

    /**
     * performFiltering runs off the UI thread and publishResults on it, as android.widget.Filter
     * does. query keeps the last non-empty constraint for binding and for the new-entry row.
     */
    class SuggestFilter extends Filter {
        private String query;

        private ArrayList<Suggestion> withNewOption(ArrayList<Suggestion> suggestions) {
            // The query row is skipped only for a single result whose lowercased name
            // StringUtils.isDifferent does not report as different from the query. With zero or
            // several results, the query is always added at position 0.
            boolean foundMatch = suggestions.size() == 1 &&
                    !StringUtils.isDifferent(
                            ((ContactSuggestion) suggestions.get(0)).contact.getName().toLowerCase(Locale.getDefault()),
                            query.toLowerCase(Locale.getDefault()));

            if(!foundMatch) {
                suggestions.add(0, new TextSuggestion(query));
            }
            return suggestions;
        }

        public ContactMatcher createMatcher() {
            return ContactFilter.createMatcher(getQuery());
        }

        public String getQuery() {
            return query;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if (resultValue instanceof ContactSuggestion) {
                Contact contact = ((ContactSuggestion) resultValue).contact;
                return (null == contact) ? "" : contact.getName();
            }else if(resultValue instanceof TextSuggestion) {
                String text = ((TextSuggestion) resultValue).text;
                return (null == text) ? "" : text;
            }
            return super.convertResultToString(resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // While loading, the constraint is ignored and query keeps its old value.
            if(loading) {
                results.values = Collections.singletonList(new LoadingSuggestion());
                results.count = 1;
            } else if (constraint == null || constraint.length() == 0) {

                ArrayList<Suggestion> suggestions = toSuggestions(contacts);
                results.values = suggestions;
                // This equals the suggestion count, since each contact becomes one suggestion.
                results.count = contacts.size();

            } else {
                // Set only for non-empty constraints, so clearing the input leaves the previous
                // query in use for highlighting.
                query = constraint.toString();
                ContactFilter filter = ContactFilter.obtain(query);
                Collection<Contact> filtered = filter.filter(contacts);

                ArrayList<Suggestion> suggestions = withNewOption(toSuggestions(filtered));

                results.values = suggestions;
                results.count = suggestions.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items.clear();
            items.addAll((List<Suggestion>) results.values);
            // A query that matches nothing still publishes one text row, so count is 1 and this
            // branch runs. Only an empty contact list with no query reaches the invalidate branch.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public interface SuggestListener {
        void onContactSelected(ContactSummary contact);
        void onTextSelected(String text);
    }
}
