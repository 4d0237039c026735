/*
 * Holds final references to every view of a list screen with a collapsing app bar. These cover the
 * toolbar title parts, a swipe-to-refresh layout around a nested scroll view, a RecyclerView with
 * empty, progress and footer views, and several included row layouts exposed as their own binding
 * objects. The class is abstract and declares no bindable variables or setters. Its only behavior
 * is the constructor, which hands the binding component, root view and local field count to
 * ViewDataBinding and then stores each reference as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class CollapsingListBinding extends ViewDataBinding {
	public final AppBarLayout appBar;
	public final TextView titleText;
	public final CollapsingToolbarLayout collapsingToolbar;
	public final ConstraintLayout contentLayout;
	/**
	 * Included layouts are kept as nested binding objects rather than plain views, so their own
	 * bound values and root views are reached through these fields.
	 */
	public final LetterTileBinding headerItem;
	public final ListItemDetailsBinding rowOne;
	public final ListItemDetailsBinding rowTwo;
	public final TextView emptyText;
	public final RecyclerView list;
	public final TextView subtitleText;
	public final ListItemDetailsBinding filterRow;
	public final ListItemDetailsBinding sortRow;
	public final ListItemSummaryBinding totalRow;
	public final View divider;
	public final ProgressBar progress;
	public final TextView footerText;
	public final ListItemDetailsBinding footerRow;
	public final NestedScrollView scrollView;
	public final SwipeRefreshLayout refreshLayout;
	public final TextView toolbarSubtitle;
	public final CenteredToolbarTitleLayout toolbarTitle;
	/**
	 * Arguments are matched to fields by position, so a caller must pass each view in exactly this
	 * sequence or a field ends up holding the wrong view.
	 */
	protected CollapsingListBinding(Object _bindingComponent, View _root,
			int _localFieldCount, AppBarLayout appBar
			, TextView titleText
			, CollapsingToolbarLayout collapsingToolbar
			, ConstraintLayout contentLayout
			, LetterTileBinding headerItem
			, ListItemDetailsBinding rowOne
			, ListItemDetailsBinding rowTwo
			, TextView emptyText
			, RecyclerView list
			, TextView subtitleText
			, ListItemDetailsBinding filterRow
			, ListItemDetailsBinding sortRow
			, ListItemSummaryBinding totalRow
			, View divider
			, ProgressBar progress
			, TextView footerText
			, ListItemDetailsBinding footerRow
			, NestedScrollView scrollView
			, SwipeRefreshLayout refreshLayout
			, TextView toolbarSubtitle
			, CenteredToolbarTitleLayout toolbarTitle
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.titleText = titleText;
		this.collapsingToolbar = collapsingToolbar;
		this.contentLayout = contentLayout;
		this.headerItem = headerItem;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.emptyText = emptyText;
		this.list = list;
		this.subtitleText = subtitleText;
		this.filterRow = filterRow;
		this.sortRow = sortRow;
		this.totalRow = totalRow;
		this.divider = divider;
		this.progress = progress;
		this.footerText = footerText;
		this.footerRow = footerRow;
		this.scrollView = scrollView;
		this.refreshLayout = refreshLayout;
		this.toolbarSubtitle = toolbarSubtitle;
		this.toolbarTitle = toolbarTitle;
	}
}
