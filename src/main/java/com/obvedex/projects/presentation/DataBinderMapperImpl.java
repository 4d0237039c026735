/*
 * Resolves a layout's root view to its typed data binding class. A layout resource id is first
 * turned into a small index through layoutIdByResource. The view's tag string is then checked
 * against the one expected for that index, and the matching binding is constructed. getLayoutId
 * goes the other way, from tag string to resource id, through the LayoutTagLookup map. The two
 * tables and the switch must agree entry for entry: adding a layout needs a tag entry, an index
 * entry and a case with the same index and tag string.
 */
package com.obvedex.projects.presentation;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import app.databinding2.DetailCardBindingImpl;
import app.databinding2.FrameLayoutBindingImpl;
import app.databinding2.ImageItemBindingImpl;
import app.databinding2.ImageTitleBinding;
import app.databinding2.IconTextItemBinding;
import app.databinding2.LetterTileBindingImpl;
import app.databinding2.ListScreenBindingImpl;
import app.databinding2.LocationDetailsBindingImpl;
import app.databinding2.MapFormBindingImpl;
import app.databinding2.ProgressBarLayoutBindingImpl;
import app.databinding2.RecyclerBindingImpl;
import app.databinding2.RecyclerBindingImpl2;
import app.databinding2.SearchCardBindingImpl;
import app.databinding2.SearchListBindingImpl;
import app.databinding2.SwitchRowBindingImpl;
import app.databinding2.TextImageBindingImpl;
import app.databinding2.TextItemBindingImpl;
import app.databinding2.TextItemBindingImpl2;
import app.databinding2.TextPairBindingImpl;
import app.databinding2.ToolbarBindingImpl;
import app.databinding2.ToolbarListBindingImpl;
import app.databinding2.TwoTextItemBinding;
import app.databinding2.BadgeBindingImpl;
import app.databinding2.CheckableListImplBinding;
import app.databinding2.CheckboxItemBindingImpl;
import app.databinding2.FrameBindingImpl;

/**
 * All state is static and filled once in static initializers, so every instance shares the same
 * tables and nothing here changes them afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to its position in the switch of getDataBinder.
    private static final SparseIntArray layoutIdByResource = new SparseIntArray(28);

    /**
     * Keeping the map in its own nested class means the JVM builds it only when LayoutTagLookup is
     * first used, which happens in getLayoutId; getDataBinder never touches it, so binding views
     * alone never fills this map.
     */
    private static class LayoutTagLookup {
        /**
         * Keys are the exact tag strings that getDataBinder compares against, and values are
         * R.layout ids. Every key here is the layout name with a "layout/" prefix and a "_0"
         * suffix, e.g. "layout/item_checkable_0" maps to R.layout.item_checkable.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(28);

        static {
            tagToLayoutId.put("layout/activity_empty_0", R.layout.activity_empty);
            tagToLayoutId.put("layout/activity_location_search_0", R.layout.activity_location_search);
            tagToLayoutId.put("layout/fragment_add_location_0", R.layout.fragment_add_location);
            tagToLayoutId.put("layout/fragment_expenses_by_estimated_0", R.layout.fragment_expenses_by_estimated);
            tagToLayoutId.put("layout/fragment_grouping_picker_0", R.layout.fragment_grouping_picker);
            tagToLayoutId.put("layout/fragment_locations_0", R.layout.fragment_locations);
            tagToLayoutId.put("layout/fragment_project_location_details_0", R.layout.fragment_project_location_details);
            tagToLayoutId.put("layout/fragment_project_locations_0", R.layout.fragment_project_locations);
            tagToLayoutId.put("layout/fragment_settings_0", R.layout.fragment_settings);
            tagToLayoutId.put("layout/fragment_suggested_time_entries_0", R.layout.fragment_suggested_time_entries);
            tagToLayoutId.put("layout/item_checkable_0", R.layout.item_checkable);
            tagToLayoutId.put("layout/layout_bottom_picker_0", R.layout.layout_bottom_picker);
            tagToLayoutId.put("layout/layout_floating_search_0", R.layout.layout_floating_search);
            tagToLayoutId.put("layout/layout_loading_0", R.layout.layout_loading);
            tagToLayoutId.put("layout/list_item_projects_0", R.layout.list_item_projects);
            tagToLayoutId.put("layout/list_item_simple_0", R.layout.list_item_simple);
            tagToLayoutId.put("layout/list_location_search_0", R.layout.list_location_search);
            tagToLayoutId.put("layout/view_holder_error_0", R.layout.view_holder_error);
            tagToLayoutId.put("layout/view_holder_loading_0", R.layout.view_holder_loading);
            tagToLayoutId.put("layout/view_holder_location_0", R.layout.view_holder_location);
            tagToLayoutId.put("layout/view_holder_locations_footer_0", R.layout.view_holder_locations_footer);
            tagToLayoutId.put("layout/view_holder_no_items_0", R.layout.view_holder_no_items);
            tagToLayoutId.put("layout/view_holder_project_0", R.layout.view_holder_project);
            tagToLayoutId.put("layout/view_holder_project_location_0", R.layout.view_holder_project_location);
            tagToLayoutId.put("layout/view_holder_project_location_details_0", R.layout.view_holder_project_location_details);
            tagToLayoutId.put("layout/view_holder_static_header_0", R.layout.view_holder_static_header);
            tagToLayoutId.put("layout/view_holder_suggested_time_entry_0", R.layout.view_holder_suggested_time_entry);
            tagToLayoutId.put("layout/view_holder_suggested_time_entry_header_0", R.layout.view_holder_suggested_time_entry_header);
            // Insertion order is irrelevant in a HashMap, but a duplicate key would silently
            // replace the earlier id.
            tagToLayoutId.put("layout/activity_settings_0", R.layout.activity_settings);
        }
    }

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder treats 0 as an unknown layout. Each index must equal the case number whose
        // tag string belongs to the same layout, e.g. item_checkable is 11 here and case 11 checks
        // "layout/item_checkable_0".
        layoutIdByResource.put(R.layout.activity_empty, 1);
        layoutIdByResource.put(R.layout.activity_location_search, 2);
        layoutIdByResource.put(R.layout.fragment_add_location, 3);
        layoutIdByResource.put(R.layout.fragment_expenses_by_estimated, 4);
        layoutIdByResource.put(R.layout.fragment_grouping_picker, 5);
        layoutIdByResource.put(R.layout.fragment_locations, 6);
        layoutIdByResource.put(R.layout.fragment_project_location_details, 7);
        layoutIdByResource.put(R.layout.fragment_project_locations, 8);
        layoutIdByResource.put(R.layout.fragment_settings, 9);
        layoutIdByResource.put(R.layout.fragment_suggested_time_entries, 10);
        layoutIdByResource.put(R.layout.item_checkable, 11);
        layoutIdByResource.put(R.layout.layout_bottom_picker, 12);
        layoutIdByResource.put(R.layout.layout_floating_search, 13);
        layoutIdByResource.put(R.layout.layout_loading, 14);
        layoutIdByResource.put(R.layout.list_item_projects, 15);
        layoutIdByResource.put(R.layout.list_item_simple, 16);
        layoutIdByResource.put(R.layout.list_location_search, 17);
        layoutIdByResource.put(R.layout.view_holder_error, 18);
        layoutIdByResource.put(R.layout.view_holder_loading, 19);
        layoutIdByResource.put(R.layout.view_holder_location, 20);
        layoutIdByResource.put(R.layout.view_holder_locations_footer, 21);
        layoutIdByResource.put(R.layout.view_holder_no_items, 22);
        layoutIdByResource.put(R.layout.view_holder_project, 23);
        layoutIdByResource.put(R.layout.view_holder_project_location, 24);
        layoutIdByResource.put(R.layout.view_holder_project_location_details, 25);
        layoutIdByResource.put(R.layout.view_holder_static_header, 26);
        layoutIdByResource.put(R.layout.view_holder_suggested_time_entry, 27);
        layoutIdByResource.put(R.layout.view_holder_suggested_time_entry_header, 28);
        // activity_settings holds the highest index, 29, and its case is the last one in the
        // switch.
        layoutIdByResource.put(R.layout.activity_settings, 29);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, sized for the two library mappers that are listed
        // alongside this one.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. Example: R.layout.item_checkable gives index 11.
     * If the view's tag equals "layout/item_checkable_0", a CheckboxItemBindingImpl is returned;
     * if the tag is, say, "layout/list_item_simple_0", case 11 throws an IllegalArgumentException
     * quoting that tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapBindings, View view, int layoutId) {
        // A layout id that is not in the table yields 0, so a layout outside this list returns
        // null here rather than throwing.
        int localizedLayoutId = layoutIdByResource.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known to be in the table, so an untagged view
        // of some other layout still gets null rather than an exception.
        Object tag = view.getTag();
        if (tag == null) {
            // Every known layout needs its tag to pick a binding, so a missing tag throws a plain
            // RuntimeException, unlike the IllegalArgumentException thrown for a tag that does not
            // match.
            throw new RuntimeException("view must have a tag");
        }
        // Each case calls equals on the string literal, so a tag that is not a String, or the tag
        // of a different layout, reaches that case's throw. No case falls through into the next,
        // because every path either returns or throws.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_empty_0".equals(tag)) {
                    return new FrameLayoutBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_location_search_0".equals(tag)) {
                    return new SearchListBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_add_location_0".equals(tag)) {
                    // This case and case 5 name their binding classes by full package path instead
                    // of through an import; both classes are in app.databinding2 like the imported
                    // ones.
                    return new app.databinding2.ModifyLocationBinding2(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_location is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_expenses_by_estimated_0".equals(tag)) {
                    return new CheckableListImplBinding(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_expenses_by_estimated is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_grouping_picker_0".equals(tag)) {
                    return new app.databinding2.RadioSettingsBinding(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_grouping_picker is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_locations_0".equals(tag)) {
                    return new ToolbarListBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_project_location_details_0".equals(tag)) {
                    return new LocationDetailsBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_project_location_details is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_project_locations_0".equals(tag)) {
                    return new RecyclerBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_project_locations is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new RecyclerBindingImpl2(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_suggested_time_entries_0".equals(tag)) {
                    return new ToolbarBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for fragment_suggested_time_entries is invalid. Received: " + tag);
            case 11:
                if ("layout/item_checkable_0".equals(tag)) {
                    return new CheckboxItemBindingImpl(mapBindings, view);
                }
                // The message names the expected layout and shows the tag that was actually
                // received, so a mismatch between the layout id passed in and the view's own tag
                // can be read from the exception.
                throw new IllegalArgumentException("The tag for item_checkable is invalid. Received: " + tag);
            case 12:
                if ("layout/layout_bottom_picker_0".equals(tag)) {
                    return new ListScreenBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for layout_bottom_picker is invalid. Received: " + tag);
            case 13:
                if ("layout/layout_floating_search_0".equals(tag)) {
                    return new SearchCardBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for layout_floating_search is invalid. Received: " + tag);
            case 14:
                if ("layout/layout_loading_0".equals(tag)) {
                    return new ProgressBarLayoutBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
            case 15:
                if ("layout/list_item_projects_0".equals(tag)) {
                    return new LetterTileBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for list_item_projects is invalid. Received: " + tag);
            case 16:
                if ("layout/list_item_simple_0".equals(tag)) {
                    return new ImageTitleBinding(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for list_item_simple is invalid. Received: " + tag);
            case 17:
                if ("layout/list_location_search_0".equals(tag)) {
                    return new TwoTextItemBinding(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for list_location_search is invalid. Received: " + tag);
            case 18:
                if ("layout/view_holder_error_0".equals(tag)) {
                    return new IconTextItemBinding(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_error is invalid. Received: " + tag);
            case 19:
                if ("layout/view_holder_loading_0".equals(tag)) {
                    return new FrameBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_loading is invalid. Received: " + tag);
            case 20:
                if ("layout/view_holder_location_0".equals(tag)) {
                    return new SwitchRowBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_location is invalid. Received: " + tag);
            case 21:
                if ("layout/view_holder_locations_footer_0".equals(tag)) {
                    return new BadgeBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_locations_footer is invalid. Received: " + tag);
            case 22:
                if ("layout/view_holder_no_items_0".equals(tag)) {
                    return new ImageItemBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_no_items is invalid. Received: " + tag);
            case 23:
                if ("layout/view_holder_project_0".equals(tag)) {
                    return new TextItemBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_project is invalid. Received: " + tag);
            case 24:
                if ("layout/view_holder_project_location_0".equals(tag)) {
                    return new TextImageBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_project_location is invalid. Received: " + tag);
            case 25:
                if ("layout/view_holder_project_location_details_0".equals(tag)) {
                    return new MapFormBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_project_location_details is invalid. Received: " + tag);
            case 26:
                if ("layout/view_holder_static_header_0".equals(tag)) {
                    return new TextItemBindingImpl2(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_static_header is invalid. Received: " + tag);
            case 27:
                if ("layout/view_holder_suggested_time_entry_0".equals(tag)) {
                    return new DetailCardBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_suggested_time_entry is invalid. Received: " + tag);
            case 28:
                if ("layout/view_holder_suggested_time_entry_header_0".equals(tag)) {
                    return new TextPairBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_suggested_time_entry_header is invalid. Received: " + tag);
            case 29:
                if ("layout/activity_settings_0".equals(tag)) {
                    // This is the only binding built from the com.obvedex.projects.databinding
                    // package; every other case uses a class from app.databinding2.
                    return new com.obvedex.projects.databinding.SettingsBindingImpl(mapBindings, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            // Every index stored in layoutIdByResource lies between 1 and 29 and has its own case,
            // so this branch is reached only if the table gains an index that has no matching
            // case.
            default:
                return null;
        }
    }

    /**
     * No layout here builds a binding from several views, so this overload never returns a
     * binding. It returns null for a null or empty array, for an unknown layout, or when the first
     * view has a tag. It throws only when the layout is known and views[0] has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapBindings, View[] views, int layoutId) {
        // The conditions are evaluated left to right and stop early, so views[0] is read only
        // after the array is known to be non-null and non-empty.
        if (views == null || views.length == 0 || layoutIdByResource.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Does the reverse of the tag check in getDataBinder, turning a tag string into an R.layout
     * id. It returns 0 for a null tag or for a tag not in the map; for example
     * "layout/item_checkable_1" gives 0, because only "_0" tags are stored.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // This is the first use of LayoutTagLookup, so the first call here builds the whole map.
        Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
        // A missing key yields 0, the same result as a null tag, so callers cannot tell the two
        // cases apart.
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

  @Override
  public String convertBrIdToString(int localId) {
    // Used by the runtime only in messages; no BR names are kept here.
    return null;
  }
}
