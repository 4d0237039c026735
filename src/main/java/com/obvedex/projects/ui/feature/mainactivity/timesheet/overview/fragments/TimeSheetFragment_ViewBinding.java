/*
 * Finds the timesheet fragment's seven bound views by id under the given root and assigns them to
 * its fields, then nulls them all on unbind. ButterKnife.bind in the fragment's onViewCreated
 * builds this binding by its class name, and the fragment's onDestroyView calls unbind. The stored
 * fragment is nulled on the first unbind, so a second call throws instead of clearing twice.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.feature.mainactivity.timesheet.views.TimeSheetSummaryHeader;
import com.obvedex.projects.ui.views.NestedCoordinatorLayout;

public class TimeSheetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind reads it and uses null to detect a repeated call.
   */
  private TimeSheetFragment target;

  public TimeSheetFragment_ViewBinding(TimeSheetFragment target, View source) {
    this.target = target;

      // Each required lookup throws if the id is missing from the layout or the view is not of the
      // given class; the quoted field name goes into that error.
      target.root = Utils.findRequiredViewAsType(source,R.id.root,"field 'root'",NestedCoordinatorLayout.class);
      target.timeListViewPager = Utils.findRequiredViewAsType(source,R.id.time_list_view_pager,"field 'timeListViewPager'",ViewPager.class);
      target.appBar = Utils.findRequiredViewAsType(source,R.id.app_bar,"field 'appBar'",AppBarLayout.class);
      target.weekViewPager = Utils.findRequiredViewAsType(source,R.id.week_view_pager,"field 'weekViewPager'",ViewPager.class);
      target.title = Utils.findRequiredViewAsType(source,R.id.title,"field 'title'",MaterialButton.class);
      target.timeSheetSummaryHeader = Utils.findRequiredViewAsType(source,R.id.timesheet_header,"field 'timeSheetSummaryHeader'",TimeSheetSummaryHeader.class);
      target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
  }

  @Override
  public void unbind() {
    TimeSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Nulling the fields stops the fragment holding the destroyed view tree, since the fragment
      // can outlive its view.
      target.root = null;
      target.timeListViewPager = null;
      target.appBar = null;
      target.weekViewPager = null;
      target.title = null;
      target.timeSheetSummaryHeader = null;
      target.toolbar = null;

  }
}
