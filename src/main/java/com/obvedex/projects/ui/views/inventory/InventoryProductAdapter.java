/*
 * Backs a searchable dropdown of LocationInfo items. It turns the item list and the current query
 * into rows of three kinds: a header, a single loading placeholder, and service rows for matching
 * items. SearchFilter builds the rows from items, loading and filterEnabled, using
 * InventoryFilter.buildListItems, and publishes them into rows. getCount, getItem and getView all
 * read rows. setItems and setFilterEnabled clear the rows and rerun the filter with the last
 * query, and clicks on service rows go to the ProductSelectionListener.
 */
package com.obvedex.projects.ui.views.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.obvedex.projects.R;

import java.util.Collections;
import java.util.List;

import app.datetime.PreconditionsKt;
import app.location.api.LocationInfo;

public class InventoryProductAdapter<T extends LocationInfo> extends BaseAdapter implements Filterable,
    ListAdapter, AdapterView.OnItemClickListener {

  class SearchFilter extends Filter {

    private String query;

    String getQuery() {
      return query;
    }

    /**
     * Gives the text that a picked row puts into the input: the item name for a service row and
     * empty text for a header. Other types throw.
     */
    @Override public CharSequence convertResultToString(Object resultValue) {
      if (resultValue instanceof ServiceRow) {
        //noinspection unchecked
        return ((ServiceRow<T>) resultValue).service.getName();
      } else if (resultValue instanceof HeaderRow) {
        return "";
      }

      throw new IllegalStateException(
          "Result object of type " + resultValue.getClass() + " is not supported");
    }

    @Override protected FilterResults performFiltering(CharSequence constraint) {
      // The query is stored so applyFilter can rerun it and service rows can highlight it; a null
      // constraint becomes "".
      query = constraint == null ? "" : constraint.toString();
      FilterResults filterResults = new Filter.FilterResults();

      // Check order matters: a disabled filter yields no rows even while loading, and until
      // setItems runs the only row is the loading placeholder.
      if (!filterEnabled) {
        filterResults.values = Collections.emptyList();
        filterResults.count = 0;
      } else if (loading) {
        filterResults.values = Collections.singletonList(new LoadingRow());
        filterResults.count = 1;
      } else {
        List<Object> values = InventoryFilter.buildListItems(items, query);
        filterResults.values = values;
        filterResults.count = values.size();
      }

      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // An empty result invalidates rather than notifying a change, so for example a disabled
      // filter leaves zero rows marked invalid.
      if (results.count > 0) {
        PreconditionsKt.checkState(results.values instanceof List,
            "Filtered values must be a list, got " + results.values);
        //noinspection unchecked
        rows = (List<Object>) results.values;
        notifyDataSetChanged();
      } else {
        rows = Collections.emptyList();
        notifyDataSetInvalidated();
      }
    }
  }

  static class HeaderRow {}

  static class LoadingRow {}

  static class ServiceRow<T extends LocationInfo> {

    final T service;

    ServiceRow(T service) {
      this.service = service;
    }
  }

  public interface ProductSelectionListener<T extends LocationInfo> {

    void onServiceSelected(T selection);
  }

  private List<T> items = Collections.emptyList();

  private List<Object> rows = Collections.emptyList();

  /**
   * Stays true until the first setItems call, whatever list that call passes.
   */
  private boolean loading = true;

  private final SearchFilter searchFilter = new SearchFilter();

  private boolean filterEnabled = true;

  private ProductSelectionListener<T> listener;

  public InventoryProductAdapter(ProductSelectionListener<T> listener) {
    this.listener = listener;
  }

  private View getHeaderView(View recycledView, ViewGroup parent) {
    // A recycled view is reused only if its root id shows it came from the header layout;
    // otherwise a fresh header is inflated.
    if (recycledView == null || recycledView.getId() != R.id.header_container) {
      recycledView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_inventory_search_header, parent, false);
      PreconditionsKt.checkState(recycledView.getId() == R.id.header_container);
    }
    return recycledView;
  }

  private View getServiceView(int position, View recycledView, ViewGroup parent, int itemViewType) {
    ServiceItemViewHolder holder;
    // The id check identifies recycled row views, and the holder kept in the tag avoids repeating
    // the view lookups. The same layout serves both loading and service rows.
    if (recycledView != null && recycledView.getId() == R.id.inventory_item_container) {
      holder = (ServiceItemViewHolder) recycledView.getTag();
    } else {
      recycledView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_inventory_search_result, parent, false);
      PreconditionsKt.checkState(recycledView.getId() == R.id.inventory_item_container);
      holder = new ServiceItemViewHolder(recycledView);
      recycledView.setTag(holder);
    }

    switch (itemViewType) {
      case 1:
        holder.showLoading();
        break;
      case 2:
        @SuppressWarnings("unchecked")
        ServiceRow<T> row = (ServiceRow<T>) rows.get(position);
        holder.bind(row.service, searchFilter.getQuery());
        break;
    }
    return recycledView;
  }

  /**
   * The parameter is the result count that the filter listener passes in.
   */
  private void notifyRowsChanged(int unused) {
    notifyDataSetChanged();
  }

  private void applyFilter() {
    // Rows are emptied and the list is notified before filtering starts, so old rows do not stay
    // listed against new items while the filter runs.
    rows = Collections.emptyList();
    notifyDataSetChanged();
    searchFilter.filter(searchFilter.getQuery(), this::notifyRowsChanged);
  }

  @Override
  public int getCount() {
    return rows.size();
  }

  @Override
  public Filter getFilter() {
    return searchFilter;
  }

  @Override
  public Object getItem(int position) {
    return rows.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change whenever the rows are rebuilt.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    Object rowItem = getItem(position);
    // Types are 0 for the header, 1 for loading and 2 for a service row. getView, isEnabled and
    // getServiceView switch on these numbers, which must stay below getViewTypeCount.
    return rowItem instanceof HeaderRow ? 0 : rowItem instanceof LoadingRow ? 1 : 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 0:
        return getHeaderView(convertView, parent);
      case 1:
        // fall through
      case 2:
        // fall through
      default:
        return getServiceView(position, convertView, parent, viewType);
    }
  }

  @Override
  public int getViewTypeCount() {
    // results header, loading spinner and service rows
    return 3;
  }

  @Override
  public boolean isEnabled(int position) {
    int itemViewType = getItemViewType(position);
    return itemViewType == 2;
  }

  public void setFilterEnabled(boolean enabled) {
    filterEnabled = enabled;
    applyFilter();
  }

  /**
   * @param newItems the list of items to show.
   */
  public void setItems(List<T> newItems) {
    items = newItems;
    loading = false;
    applyFilter();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The loading row is ignored; any other clicked row is cast to a service row and its item is
    // handed to the listener.
    if (getItem(position) instanceof LoadingRow) {
      return;
    }
    //noinspection unchecked
    T service = ((ServiceRow<T>) getItem(position)).service;
    listener.onServiceSelected(service);
  }
}
