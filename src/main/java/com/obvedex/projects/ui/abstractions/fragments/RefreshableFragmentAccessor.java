package com.obvedex.projects.ui.abstractions.fragments;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.MinMaxRange;

// Injects the color scheme into the fragment's protected field
public final class RefreshableFragmentAccessor<T extends RecyclerView.Adapter> {
    
    /**
     * The fragment must have this set before onCreateView, since setUpRecyclerView reads
     * colorScheme.
     */
    public static <T extends RecyclerView.Adapter> void setColorScheme(AbstractRefreshableEmptyStateRecyclerViewFragment<T> fragment, MinMaxRange range) {
        fragment.colorScheme = range;
    }
}
