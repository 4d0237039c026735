/*
 * Turns an inflated layout into its data binding object, and a view tag back into a layout id, for
 * the layouts listed here. getDataBinder maps an R.layout value to a dense internal id from 1 to
 * 90, requires a non-null root view tag, and passes blocks of 50 ids to one of two creation
 * methods, which match the tag string exactly and construct the binding. getLayoutId reads a tag
 * map held in a nested class that is built on first use, and collectDependencies returns two
 * further mappers. A layout binds only when its constant, lookup entry, case and tag entry all
 * agree.
 */
package com.obvedex.projects;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AddContactBinding;
import app.databinding.ProjectOverviewBinding;
import app.databinding.AppBarSearchBindingImpl;
import app.databinding.ButtonProgressBinding;
import app.databinding.CalendarScreenBinding;
import app.databinding.ChargeableBinding;
import app.databinding.CheckableListItemBinding;
import app.databinding.CheckableRowBinding;
import app.databinding.CheckableTextBinding;
import app.databinding.CollapsingContentBinding;
import app.databinding.CollapsingTaskBinding;
import app.databinding.CollapsingToolbarBindingImpl;
import app.databinding.ContactTileBindingImpl;
import app.databinding.EmptyStateScreenBinding;
import app.databinding.RalviRexBinding;
import app.databinding.ExpenseDetailBindingImpl;
import app.databinding.FabCardBinding2;
import app.databinding.FieldInputBinding;
import app.databinding.FilterSortBinding;
import app.databinding.IconLabelBinding;
import app.databinding.InventoryErrorBindingImpl;
import app.databinding.InventoryItemBinding;
import app.databinding.InvoiceDetailsBinding;
import app.databinding.InvoiceItemBindingImpl;
import app.databinding.LandingActivityBinding2;
import app.databinding.LetterTileItemBinding;
import app.databinding.ListItemActionBindingImpl;
import app.databinding.ListItemAssignedUserBindingImpl;
import app.databinding.ListItemBinding;
import app.databinding.ListItemDetailBindingImpl;
import app.databinding.ActionRowBinding;
import app.databinding.ListItemDetailsBinding;
import app.databinding.ListItemDetailsBinding2;
import app.databinding.ListItemDravoTixBindingImpl;
import app.databinding.ListItemSummaryBindingImpl;
import app.databinding.ListItemToggleBindingImpl;
import app.databinding.ListScreenBinding;
import app.databinding.ListScrollBinding;
import app.databinding.LoadingStateBindingImpl;
import app.databinding.LoginButtonsBindingImpl;
import app.databinding.BelsaDexBinding;
import app.databinding.ModifyTaskBinding;
import app.databinding.OnboardingQuotesBinding;
import app.databinding.OptionListBinding;
import app.databinding.OverviewBinding;
import app.databinding.OverviewBindingImpl;
import app.databinding.OverviewItemBinding;
import app.databinding.OverviewItemBinding2;
import app.databinding.ProjectDetailBinding;
import app.databinding.ProjectDetailBinding2;
import app.databinding.ProjectDetailsBinding;
import app.databinding.ProjectListBinding;
import app.databinding.ProjectSummaryBinding;
import app.databinding.QuoteContentBinding;
import app.databinding.QuoteDetailsBinding;
import app.databinding.QuoteListItemBinding2;
import app.databinding.RefreshableListBindingImpl;
import app.databinding.ScreenToolbarBinding;
import app.databinding.SelectableRowBinding;
import app.databinding.SettingsProfileBindingImpl;
import app.databinding.SimpleTextBinding;
import app.databinding.SmallTitleListBinding;
import app.databinding.SuggestedTimeEntriesBinding;
import app.databinding.SummaryBinding2;
import app.databinding.SummaryTextBinding;
import app.databinding.TaskHoursBindingImpl;
import app.databinding.TaskItemBinding;
import app.databinding.TaskRadioBinding;
import app.databinding.TextCardBinding;
import app.databinding.ThreeTextBinding;
import app.databinding.TileListItemBinding;
import app.databinding.TimeEntriesBinding;
import app.databinding.TimeEntryBinding;
import app.databinding.TimeEntryBinding2;
import app.databinding.TimeEntryBindingImpl;
import app.databinding.TimeEntryDetailsBinding;
import app.databinding.TimeEntryFieldsBinding;
import app.databinding.TimeEntryItemBinding;
import app.databinding.TimeEntryPickerBinding;
import app.databinding.TitledListBinding;
import app.databinding.ToggleLabelBinding;
import app.databinding.ToggleSectionBinding;
import app.databinding.ToolbarListBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 90 without gaps, one per layout, in alphabetical order of the
   * layout name. They must stay above zero, because getDataBinder reads a missing SparseIntArray
   * key as 0 and treats only positive values as known layouts. Their values also pick the creation
   * method: ids 1 to 50 are built in createBindingsForFirstLayouts and 51 to 90 in
   * createBindingsForLaterLayouts, so each constant's case has to live in the method that matches
   * its value.
   */
  private static final int LAYOUT_ACTIVITYBASICPICKER = 1;
  private static final int LAYOUT_ACTIVITYDISPLAYOPTIONPICKER = 2;
  /**
   * activity_landing is the only layout with two tag forms, a default one and a layout-land one,
   * yet it has a single internal id; the case for id 3 compares both strings and builds a
   * different binding class for each.
   */
  private static final int LAYOUT_ACTIVITYLANDING = 3;
  private static final int LAYOUT_ACTIVITYLINEITEMDETAILSPICKER = 4;
  private static final int LAYOUT_ACTIVITYPROJECTDETAILS = 5;
  private static final int LAYOUT_ACTIVITYPROJECTPICKER = 6;
  /**
   * The activity_ and fragment_ refreshable_empty_state_recyclerview layouts, ids 7 and 33, are
   * separate layouts with their own ids, tags and binding classes; the shared name after the
   * prefix does not link them in any table here.
   */
  private static final int LAYOUT_ACTIVITYREFRESHABLEEMPTYSTATERECYCLERVIEW = 7;
  private static final int LAYOUT_ACTIVITYTASKPICKER = 8;
  private static final int LAYOUT_ACTIVITYTIMEENTRYPICKER = 9;
  private static final int LAYOUT_ACTIVITYTIMEPERIODPICKER = 10;
  private static final int LAYOUT_ACTIVITYTRACKESTIMATEDEXPENSEPICKER = 11;
  private static final int LAYOUT_ACTIVITYVIEWESTIMATEDEXPENSE = 12;
  private static final int LAYOUT_ACTIVITYVIEWQUOTE = 13;
  private static final int LAYOUT_ACTIVITYVIEWTASK = 14;
  /**
   * Ids 15 to 38 are the fragment_ layouts. Because ids follow name order, inserting a new layout
   * alphabetically among them would shift every later id by one, so the layout now at 50 would
   * become 51 and its case would have to move from createBindingsForFirstLayouts to
   * createBindingsForLaterLayouts.
   */
  private static final int LAYOUT_FRAGMENTADDCONTACT = 15;
  private static final int LAYOUT_FRAGMENTADDESTIMATEDEXPENSE = 16;
  private static final int LAYOUT_FRAGMENTADDTIMEENTRY = 17;
  private static final int LAYOUT_FRAGMENTBASICBOTTOMPICKER = 18;
  private static final int LAYOUT_FRAGMENTCOPYTIMEENTRY = 19;
  private static final int LAYOUT_FRAGMENTCREATEAMOUNTQUOTE = 20;
  private static final int LAYOUT_FRAGMENTCREATETASKSEXPENSESQUOTE = 21;
  private static final int LAYOUT_FRAGMENTDATEPICKER = 22;
  private static final int LAYOUT_FRAGMENTDEMOSETTINGS = 23;
  private static final int LAYOUT_FRAGMENTDEPOSITINVOICE = 24;
  private static final int LAYOUT_FRAGMENTEDITESTIMATEDEXPENSE = 25;
  private static final int LAYOUT_FRAGMENTINVOICEMETHODS = 26;
  private static final int LAYOUT_FRAGMENTMODIFYEXPENSE = 27;
  private static final int LAYOUT_FRAGMENTMODIFYTASK = 28;
  private static final int LAYOUT_FRAGMENTMODIFYTIMEENTRY = 29;
  private static final int LAYOUT_FRAGMENTPROJECTOVERVIEW = 30;
  private static final int LAYOUT_FRAGMENTPROJECTSORTOPTIONS = 31;
  private static final int LAYOUT_FRAGMENTQUOTEONBOARDING = 32;
  private static final int LAYOUT_FRAGMENTREFRESHABLEEMPTYSTATERECYCLERVIEW = 33;
  private static final int LAYOUT_FRAGMENTSUGGESTEDTIMEENTRYINTRODUCTION = 34;
  private static final int LAYOUT_FRAGMENTTASKSEXPENSESINVOICE = 35;
  private static final int LAYOUT_FRAGMENTVIEWEXPENSE = 36;
  private static final int LAYOUT_FRAGMENTVIEWINVOICE = 37;
  private static final int LAYOUT_FRAGMENTVIEWTIMEENTRY = 38;
  /**
   * Ids 39 to 58 are the layout_ prefixed layouts; this prefix straddles the 50 boundary, so its
   * cases are split between the two creation methods.
   */
  private static final int LAYOUT_LAYOUTDETAILOVERVIEWITEM = 39;
  private static final int LAYOUT_LAYOUTEMPTYLISTSTATE = 40;
  private static final int LAYOUT_LAYOUTESTIMATEDEXPENSEOVERVIEW = 41;
  private static final int LAYOUT_LAYOUTEXPENSECONTENT = 42;
  private static final int LAYOUT_LAYOUTEXPENSEOVERVIEW = 43;
  private static final int LAYOUT_LAYOUTLABELLEDFAB = 44;
  private static final int LAYOUT_LAYOUTMODIFYESTIMATEDEXPENSEFORM = 45;
  private static final int LAYOUT_LAYOUTORGSFOOTER = 46;
  private static final int LAYOUT_LAYOUTOVERVIEWITEM = 47;
  private static final int LAYOUT_LAYOUTSTARTENDTIMEENTRYROW = 48;
  private static final int LAYOUT_LAYOUTSUGGESTEDTIMEENTRYONBOARDING = 49;
  /**
   * Id 50 closes the first block: (50 - 1) / 50 = 0 in integer arithmetic, so getDataBinder routes
   * it to createBindingsForFirstLayouts.
   */
  private static final int LAYOUT_LAYOUTSUGGESTEDTIMEENTRYREVIEW = 50;
  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1, so it and every id after it are built in
   * createBindingsForLaterLayouts.
   */
  private static final int LAYOUT_LAYOUTTASKOVERVIEW = 51;
  private static final int LAYOUT_LAYOUTTIMEOVERVIEW = 52;
  private static final int LAYOUT_LAYOUTTOOLBARCOLLAPSINGCONTENT = 53;
  private static final int LAYOUT_LAYOUTVIEWESTIMATEDEXPENSECONTENT = 54;
  private static final int LAYOUT_LAYOUTVIEWESTIMATEDEXPENSETOTALS = 55;
  private static final int LAYOUT_LAYOUTVIEWQUOTECONTENT = 56;
  private static final int LAYOUT_LAYOUTVIEWTASKCONTENT = 57;
  private static final int LAYOUT_LAYOUTVIEWTASKTIMETOTALS = 58;
  /**
   * Ids 59 to 85 are the list_item_ layouts, all of them in the second block.
   */
  private static final int LAYOUT_LISTITEMASSIGNEDUSER = 59;
  private static final int LAYOUT_LISTITEMCHECKABLE = 60;
  private static final int LAYOUT_LISTITEMDETAILS = 61;
  private static final int LAYOUT_LISTITEMESTIMATEDEXPENSE = 62;
  private static final int LAYOUT_LISTITEMFIELDCLICKABLE = 63;
  private static final int LAYOUT_LISTITEMFILTERBOTTOMSHEET = 64;
  private static final int LAYOUT_LISTITEMHEADER = 65;
  private static final int LAYOUT_LISTITEMHEADERINDENTEDDIVIDER = 66;
  private static final int LAYOUT_LISTITEMINDETERMINATECHECKABLE = 67;
  private static final int LAYOUT_LISTITEMINVENTORYTAG = 68;
  private static final int LAYOUT_LISTITEMINVOICE = 69;
  private static final int LAYOUT_LISTITEMINVOICELINEITEM = 70;
  private static final int LAYOUT_LISTITEMLINKEDINVOICELINEITEM = 71;
  private static final int LAYOUT_LISTITEMMARKEDASINVOICE = 72;
  private static final int LAYOUT_LISTITEMMODIFYTIMEENTRYUSER = 73;
  private static final int LAYOUT_LISTITEMNOITEMS = 74;
  private static final int LAYOUT_LISTITEMPERIODPICKER = 75;
  private static final int LAYOUT_LISTITEMPERIODPICKERCUSTOM = 76;
  private static final int LAYOUT_LISTITEMPICKERLEFTCHECK = 77;
  private static final int LAYOUT_LISTITEMPROJECTOVERVIEWFINANCIALS = 78;
  private static final int LAYOUT_LISTITEMQUOTE = 79;
  private static final int LAYOUT_LISTITEMQUOTEDISPLAYOPTIONPICKER = 80;
  private static final int LAYOUT_LISTITEMSIMPLECONTACT = 81;
  private static final int LAYOUT_LISTITEMTASKS = 82;
  private static final int LAYOUT_LISTITEMTIMESHEETTIMEENTRY = 83;
  private static final int LAYOUT_LISTITEMTOGGLE = 84;
  private static final int LAYOUT_LISTITEMUSER = 85;
  private static final int LAYOUT_TOOLBARCOLLAPSINGWITHTABS = 86;
  private static final int LAYOUT_VIEWBUTTONWITHPROGRESS = 87;
  private static final int LAYOUT_WIDGETLABELLEDAMOUNTNONEDITABLEFIELD = 88;
  private static final int LAYOUT_WIDGETSUMMARY = 89;
  /**
   * Id 90 is the highest in use. The second block still has room up to 100, since (100 - 1) / 50 =
   * 1; an id of 101 gives 100 / 50 = 2, which no case in getDataBinder handles, so that layout
   * would get null.
   */
  private static final int LAYOUT_WIDGETTIMEPICKER = 90;

  /**
   * Keys are R.layout values and values are internal ids. The initial capacity of 90 equals the
   * number of puts in the static block below, so the array is filled without growing.
   * SparseIntArray.get returns 0 for an absent key, which is the value getDataBinder takes to mean
   * the layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

  static {
    // The order of the puts does not matter for reads, since SparseIntArray keeps its keys sorted
    // and finds them by binary search. Each R.layout value is put once; a repeated key would
    // overwrite its earlier internal id and leave one constant with no way in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_picker, LAYOUT_ACTIVITYBASICPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_display_option_picker, LAYOUT_ACTIVITYDISPLAYOPTIONPICKER);
    // One entry only for activity_landing: both of its tag forms share this layout id, and the tag
    // check in the creation method decides between them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_landing, LAYOUT_ACTIVITYLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line_item_details_picker, LAYOUT_ACTIVITYLINEITEMDETAILSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_details, LAYOUT_ACTIVITYPROJECTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_picker, LAYOUT_ACTIVITYPROJECTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refreshable_empty_state_recyclerview, LAYOUT_ACTIVITYREFRESHABLEEMPTYSTATERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_picker, LAYOUT_ACTIVITYTASKPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_entry_picker, LAYOUT_ACTIVITYTIMEENTRYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_period_picker, LAYOUT_ACTIVITYTIMEPERIODPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_estimated_expense_picker, LAYOUT_ACTIVITYTRACKESTIMATEDEXPENSEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_estimated_expense, LAYOUT_ACTIVITYVIEWESTIMATEDEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_quote, LAYOUT_ACTIVITYVIEWQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_task, LAYOUT_ACTIVITYVIEWTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_contact, LAYOUT_FRAGMENTADDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_estimated_expense, LAYOUT_FRAGMENTADDESTIMATEDEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_time_entry, LAYOUT_FRAGMENTADDTIMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basic_bottom_picker, LAYOUT_FRAGMENTBASICBOTTOMPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_time_entry, LAYOUT_FRAGMENTCOPYTIMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_amount_quote, LAYOUT_FRAGMENTCREATEAMOUNTQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_tasks_expenses_quote, LAYOUT_FRAGMENTCREATETASKSEXPENSESQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_picker, LAYOUT_FRAGMENTDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo_settings, LAYOUT_FRAGMENTDEMOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deposit_invoice, LAYOUT_FRAGMENTDEPOSITINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_estimated_expense, LAYOUT_FRAGMENTEDITESTIMATEDEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invoice_methods, LAYOUT_FRAGMENTINVOICEMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_expense, LAYOUT_FRAGMENTMODIFYEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_task, LAYOUT_FRAGMENTMODIFYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_time_entry, LAYOUT_FRAGMENTMODIFYTIMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_overview, LAYOUT_FRAGMENTPROJECTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_sort_options, LAYOUT_FRAGMENTPROJECTSORTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_onboarding, LAYOUT_FRAGMENTQUOTEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refreshable_empty_state_recyclerview, LAYOUT_FRAGMENTREFRESHABLEEMPTYSTATERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_suggested_time_entry_introduction, LAYOUT_FRAGMENTSUGGESTEDTIMEENTRYINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tasks_expenses_invoice, LAYOUT_FRAGMENTTASKSEXPENSESINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_expense, LAYOUT_FRAGMENTVIEWEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_invoice, LAYOUT_FRAGMENTVIEWINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_time_entry, LAYOUT_FRAGMENTVIEWTIMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_overview_item, LAYOUT_LAYOUTDETAILOVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_list_state, LAYOUT_LAYOUTEMPTYLISTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_estimated_expense_overview, LAYOUT_LAYOUTESTIMATEDEXPENSEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expense_content, LAYOUT_LAYOUTEXPENSECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expense_overview, LAYOUT_LAYOUTEXPENSEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_labelled_fab, LAYOUT_LAYOUTLABELLEDFAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_modify_estimated_expense_form, LAYOUT_LAYOUTMODIFYESTIMATEDEXPENSEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_orgs_footer, LAYOUT_LAYOUTORGSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_overview_item, LAYOUT_LAYOUTOVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_start_end_time_entry_row, LAYOUT_LAYOUTSTARTENDTIMEENTRYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_suggested_time_entry_onboarding, LAYOUT_LAYOUTSUGGESTEDTIMEENTRYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_suggested_time_entry_review, LAYOUT_LAYOUTSUGGESTEDTIMEENTRYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_task_overview, LAYOUT_LAYOUTTASKOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time_overview, LAYOUT_LAYOUTTIMEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_collapsing_content, LAYOUT_LAYOUTTOOLBARCOLLAPSINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_estimated_expense_content, LAYOUT_LAYOUTVIEWESTIMATEDEXPENSECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_estimated_expense_totals, LAYOUT_LAYOUTVIEWESTIMATEDEXPENSETOTALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_quote_content, LAYOUT_LAYOUTVIEWQUOTECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_task_content, LAYOUT_LAYOUTVIEWTASKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_task_time_totals, LAYOUT_LAYOUTVIEWTASKTIMETOTALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_assigned_user, LAYOUT_LISTITEMASSIGNEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_checkable, LAYOUT_LISTITEMCHECKABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_details, LAYOUT_LISTITEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_estimated_expense, LAYOUT_LISTITEMESTIMATEDEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_clickable, LAYOUT_LISTITEMFIELDCLICKABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_filter_bottom_sheet, LAYOUT_LISTITEMFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_header, LAYOUT_LISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_header_indented_divider, LAYOUT_LISTITEMHEADERINDENTEDDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_indeterminate_checkable, LAYOUT_LISTITEMINDETERMINATECHECKABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_inventory_tag, LAYOUT_LISTITEMINVENTORYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_invoice, LAYOUT_LISTITEMINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_invoice_line_item, LAYOUT_LISTITEMINVOICELINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_linked_invoice_line_item, LAYOUT_LISTITEMLINKEDINVOICELINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_marked_as_invoice, LAYOUT_LISTITEMMARKEDASINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_modify_time_entry_user, LAYOUT_LISTITEMMODIFYTIMEENTRYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_no_items, LAYOUT_LISTITEMNOITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_period_picker, LAYOUT_LISTITEMPERIODPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_period_picker_custom, LAYOUT_LISTITEMPERIODPICKERCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_picker_left_check, LAYOUT_LISTITEMPICKERLEFTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_project_overview_financials, LAYOUT_LISTITEMPROJECTOVERVIEWFINANCIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quote, LAYOUT_LISTITEMQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quote_display_option_picker, LAYOUT_LISTITEMQUOTEDISPLAYOPTIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_simple_contact, LAYOUT_LISTITEMSIMPLECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tasks, LAYOUT_LISTITEMTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_timesheet_time_entry, LAYOUT_LISTITEMTIMESHEETTIMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_toggle, LAYOUT_LISTITEMTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user, LAYOUT_LISTITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_collapsing_with_tabs, LAYOUT_TOOLBARCOLLAPSINGWITHTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_button_with_progress, LAYOUT_VIEWBUTTONWITHPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_labelled_amount_noneditable_field, LAYOUT_WIDGETLABELLEDAMOUNTNONEDITABLEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_summary, LAYOUT_WIDGETSUMMARY);
    // The 90th put; this count, the capacity above and the highest constant all have to move
    // together when a layout is added.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_time_picker, LAYOUT_WIDGETTIMEPICKER);
  }

  /**
   * Names the two further DataBinderMapper instances this module lists beside itself; layouts
   * absent from INTERNAL_LAYOUT_ID_LOOKUP get null from this class's getDataBinder, so binding
   * them depends on other mappers such as these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list on every call, so a caller that adds to or reorders it changes nothing for the
    // next caller; capacity 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Fully qualified because its simple name is the same as this class's; it comes from the
    // presentation subpackage, and a new instance is made on each call.
    result.add(new com.obvedex.projects.presentation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The flow is lookup, tag check, block routing, then
   * an exact tag match inside the chosen creation method; a listed layout either yields a binding
   * or throws, while an unlisted one yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.fragment_add_contact maps to 15 and passes the test below, while a layout
    // id that was never put gives 0 and skips straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the creation method compares the same object that
      // was checked for null here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, unlike the IllegalArgumentException thrown for a wrong tag, so
        // a caller catching only IllegalArgumentException does not catch a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into blocks of 50 per creation method
      switch((localizedLayoutId - 1) / 50) {
        // Integer division drops the remainder: id 1 gives 0 / 50 = 0 and id 50 gives 49 / 50 = 0,
        // so ids 1 to 50 come here. Subtracting 1 first is what keeps id 50 in this block, since
        // 50 / 50 would be 1.
        case 0: {
          return createBindingsForFirstLayouts(bindingComponent, view, localizedLayoutId, tag);
        }
        // Id 51 gives 50 / 50 = 1 and id 90 gives 89 / 50 = 1. An id of 101 or more would give 2
        // or higher, match neither case and fall through to the null return.
        case 1: {
          return createBindingsForLaterLayouts(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layout missing from INTERNAL_LAYOUT_ID_LOOKUP, and for a listed id whose
    // block value has no case.
    return null;
  }

  /**
   * Form for layouts given as several root views. It checks the tag of the first view for a listed
   * layout but has no creation step of its own, so its result is null or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] read
    // below from running on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0] is inspected; the tags of later views in the array are not read.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // A listed layout whose first view has no tag throws the same message as the single-view
      // form.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets past the checks ends here, listed layout or not.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout value, returning 0 when the tag is null or not
   * in LayoutTagMap.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here keeps a null key out of the HashMap lookup and does not touch LayoutTagMap,
    // so its static initializer does not run for this call.
    if(tag == null) {
      return 0;
    }
    // The first access to LayoutTagMap.tagToLayoutId triggers that class's static initializer, so
    // the map is built on the first getLayoutId call with a non-null tag rather than when this
    // class loads. Both "layout/activity_landing_0" and "layout-land/activity_landing_0" resolve
    // to R.layout.activity_landing here.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // The null check comes before unboxing, so a tag that is not a key returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts one exact tag string, two for
   * activity_landing, and puts the literal on the left of equals so a tag that is not a String
   * simply fails to match. A match constructs the binding class from the component and the root
   * view; a listed id with any other tag throws IllegalArgumentException naming the layout and the
   * tag received.
   */
  private final ViewDataBinding createBindingsForFirstLayouts(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // Cases appear in id order, but a switch on int constants does not depend on that order; only
    // the set of cases, exactly ids 1 to 50, matters.
    switch(internalId) {
      // Internal id 1: getDataBinder computes (1 - 1) / 50 = 0 and sends it here. Binding class
      // names do not follow layout names, so this switch is the place to look up which class a
      // layout produces.
      case  LAYOUT_ACTIVITYBASICPICKER: {
        // Example of the rejection path: a view tagged "layout-land/activity_basic_picker_0" fails
        // this comparison, because only the default form is listed for this layout, and the throw
        // below reports that tag.
        if("layout/activity_basic_picker_0".equals(tag)) {
          return new SmallTitleListBinding(bindingComponent, view);
        }
        // getDataBinder has already rejected a null tag, so the message always carries a real
        // value; a non-String tag is shown through its toString.
        throw new IllegalArgumentException("The tag for activity_basic_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISPLAYOPTIONPICKER: {
        if("layout/activity_display_option_picker_0".equals(tag)) {
          return new OptionListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_display_option_picker is invalid. Received: " + tag);
      }
      // Internal id 3 is the only case with two accepted tags. They are tested one after the other
      // and build different binding classes; since the strings cannot both match, the order of the
      // two checks does not change the result.
      case  LAYOUT_ACTIVITYLANDING: {
        if("layout/activity_landing_0".equals(tag)) {
          return new LandingActivityBinding2(bindingComponent, view);
        }
        // The layout-land form also appears as a key in LayoutTagMap, which getLayoutId needs to
        // resolve a view inflated from that folder.
        if("layout-land/activity_landing_0".equals(tag)) {
          return new LoadingStateBindingImpl(bindingComponent, view);
        }
        // Neither activity_landing form matched; the message names the layout rather than a form,
        // since both forms share this case.
        throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLINEITEMDETAILSPICKER: {
        if("layout/activity_line_item_details_picker_0".equals(tag)) {
          return new TaskRadioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_line_item_details_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTDETAILS: {
        if("layout/activity_project_details_0".equals(tag)) {
          return new ProjectDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROJECTPICKER: {
        if("layout/activity_project_picker_0".equals(tag)) {
          return new AppBarSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREFRESHABLEEMPTYSTATERECYCLERVIEW: {
        if("layout/activity_refreshable_empty_state_recyclerview_0".equals(tag)) {
          return new ScreenToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_refreshable_empty_state_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKPICKER: {
        if("layout/activity_task_picker_0".equals(tag)) {
          return new EmptyStateScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMEENTRYPICKER: {
        if("layout/activity_time_entry_picker_0".equals(tag)) {
          return new TimeEntryPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_time_entry_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMEPERIODPICKER: {
        if("layout/activity_time_period_picker_0".equals(tag)) {
          return new ToolbarListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_time_period_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKESTIMATEDEXPENSEPICKER: {
        if("layout/activity_track_estimated_expense_picker_0".equals(tag)) {
          return new ToggleSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_track_estimated_expense_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWESTIMATEDEXPENSE: {
        if("layout/activity_view_estimated_expense_0".equals(tag)) {
          return new ProjectDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_estimated_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWQUOTE: {
        if("layout/activity_view_quote_0".equals(tag)) {
          return new QuoteContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_quote is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWTASK: {
        if("layout/activity_view_task_0".equals(tag)) {
          return new CollapsingTaskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_task is invalid. Received: " + tag);
      }
      // Example of a layout and tag that disagree: called with R.layout.fragment_add_contact for a
      // view tagged "layout/fragment_date_picker_0", the lookup gives 15, this case compares
      // against its own tag, and the throw fires even though the tag belongs to another listed
      // layout.
      case  LAYOUT_FRAGMENTADDCONTACT: {
        if("layout/fragment_add_contact_0".equals(tag)) {
          return new AddContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDESTIMATEDEXPENSE: {
        if("layout/fragment_add_estimated_expense_0".equals(tag)) {
          // Named with its full package because the class is not among the imports at the top; it
          // is still returned as a plain ViewDataBinding like every other case.
          return new app.databinding.InventoryExpenseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_estimated_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDTIMEENTRY: {
        if("layout/fragment_add_time_entry_0".equals(tag)) {
          return new TimeEntryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_time_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASICBOTTOMPICKER: {
        if("layout/fragment_basic_bottom_picker_0".equals(tag)) {
          return new ListScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basic_bottom_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOPYTIMEENTRY: {
        if("layout/fragment_copy_time_entry_0".equals(tag)) {
          return new TimeEntryDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_copy_time_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEAMOUNTQUOTE: {
        if("layout/fragment_create_amount_quote_0".equals(tag)) {
          return new app.databinding.QuoteEditorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_amount_quote is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATETASKSEXPENSESQUOTE: {
        if("layout/fragment_create_tasks_expenses_quote_0".equals(tag)) {
          return new app.databinding.QuoteEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_tasks_expenses_quote is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATEPICKER: {
        if("layout/fragment_date_picker_0".equals(tag)) {
          return new CalendarScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEMOSETTINGS: {
        if("layout/fragment_demo_settings_0".equals(tag)) {
          return new SettingsProfileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_demo_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEPOSITINVOICE: {
        if("layout/fragment_deposit_invoice_0".equals(tag)) {
          return new app.databinding.DepositInvoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deposit_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITESTIMATEDEXPENSE: {
        if("layout/fragment_edit_estimated_expense_0".equals(tag)) {
          return new app.databinding.ModifyDravoTixFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_estimated_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVOICEMETHODS: {
        if("layout/fragment_invoice_methods_0".equals(tag)) {
          return new TitledListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invoice_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYEXPENSE: {
        if("layout/fragment_modify_expense_0".equals(tag)) {
          return new BelsaDexBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYTASK: {
        if("layout/fragment_modify_task_0".equals(tag)) {
          return new ModifyTaskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_task is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYTIMEENTRY: {
        if("layout/fragment_modify_time_entry_0".equals(tag)) {
          return new app.databinding.EditTimeEntryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_time_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROJECTOVERVIEW: {
        if("layout/fragment_project_overview_0".equals(tag)) {
          return new ProjectListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROJECTSORTOPTIONS: {
        if("layout/fragment_project_sort_options_0".equals(tag)) {
          return new ListScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_sort_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTEONBOARDING: {
        if("layout/fragment_quote_onboarding_0".equals(tag)) {
          return new OnboardingQuotesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quote_onboarding is invalid. Received: " + tag);
      }
      // Internal id 33; its activity_ counterpart at id 7 is matched by a different tag string and
      // yields a different class, so a view from one layout cannot be bound as the other.
      case  LAYOUT_FRAGMENTREFRESHABLEEMPTYSTATERECYCLERVIEW: {
        if("layout/fragment_refreshable_empty_state_recyclerview_0".equals(tag)) {
          return new RefreshableListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refreshable_empty_state_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUGGESTEDTIMEENTRYINTRODUCTION: {
        if("layout/fragment_suggested_time_entry_introduction_0".equals(tag)) {
          return new SuggestedTimeEntriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_suggested_time_entry_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKSEXPENSESINVOICE: {
        if("layout/fragment_tasks_expenses_invoice_0".equals(tag)) {
          return new app.databinding.TaskExpensesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tasks_expenses_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWEXPENSE: {
        if("layout/fragment_view_expense_0".equals(tag)) {
          return new ExpenseDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWINVOICE: {
        if("layout/fragment_view_invoice_0".equals(tag)) {
          return new InvoiceDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_invoice is invalid. Received: " + tag);
      }
      // Id 38 builds ProjectDetailBinding while id 12 builds ProjectDetailBinding2, so a change
      // meant for one of those layouts has to go to the class its own case names.
      case  LAYOUT_FRAGMENTVIEWTIMEENTRY: {
        if("layout/fragment_view_time_entry_0".equals(tag)) {
          return new ProjectDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_time_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDETAILOVERVIEWITEM: {
        if("layout/layout_detail_overview_item_0".equals(tag)) {
          return new ThreeTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_detail_overview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYLISTSTATE: {
        if("layout/layout_empty_list_state_0".equals(tag)) {
          return new IconLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_list_state is invalid. Received: " + tag);
      }
      // Ids 41 and 43 yield OverviewItemBinding and OverviewItemBinding2; the class names are
      // close but the layouts and tags differ, so go by the case, not the class name, when
      // changing either.
      case  LAYOUT_LAYOUTESTIMATEDEXPENSEOVERVIEW: {
        if("layout/layout_estimated_expense_overview_0".equals(tag)) {
          return new OverviewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_estimated_expense_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEXPENSECONTENT: {
        if("layout/layout_expense_content_0".equals(tag)) {
          return new app.databinding.ViewExpenseDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_expense_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEXPENSEOVERVIEW: {
        if("layout/layout_expense_overview_0".equals(tag)) {
          return new OverviewItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_expense_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABELLEDFAB: {
        if("layout/layout_labelled_fab_0".equals(tag)) {
          return new FabCardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_labelled_fab is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMODIFYESTIMATEDEXPENSEFORM: {
        if("layout/layout_modify_estimated_expense_form_0".equals(tag)) {
          return new app.databinding.ExpenseLineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_modify_estimated_expense_form is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORGSFOOTER: {
        if("layout/layout_orgs_footer_0".equals(tag)) {
          return new LoginButtonsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_orgs_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOVERVIEWITEM: {
        if("layout/layout_overview_item_0".equals(tag)) {
          return new SummaryTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_overview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTARTENDTIMEENTRYROW: {
        if("layout/layout_start_end_time_entry_row_0".equals(tag)) {
          return new TimeEntryFieldsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_start_end_time_entry_row is invalid. Received: " + tag);
      }
      // Id 49 builds TimeEntryBindingImpl, while ids 17 and 90 build TimeEntryBinding and
      // TimeEntryBinding2: three separate classes chosen only by internal id and tag.
      case  LAYOUT_LAYOUTSUGGESTEDTIMEENTRYONBOARDING: {
        if("layout/layout_suggested_time_entry_onboarding_0".equals(tag)) {
          return new TimeEntryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_suggested_time_entry_onboarding is invalid. Received: " + tag);
      }
      // Id 50, the last case in this method; the next id, 51, is handled in
      // createBindingsForLaterLayouts.
      case  LAYOUT_LAYOUTSUGGESTEDTIMEENTRYREVIEW: {
        if("layout/layout_suggested_time_entry_review_0".equals(tag)) {
          return new TextCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_suggested_time_entry_review is invalid. Received: " + tag);
      }
    }
    // getDataBinder only passes ids 1 to 50 here, and each has a case above that returns or
    // throws, so this return is reached only if an id without a case is passed in.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 90 under the same tag rule as
   * createBindingsForFirstLayouts: one accepted tag per layout, an IllegalArgumentException naming
   * the received tag for any other, and null for an id with no case here.
   */
  private final ViewDataBinding createBindingsForLaterLayouts(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // Its case set has to be exactly ids 51 to 90, matching the block that getDataBinder routes
    // here.
    switch(internalId) {
      // Id 51, the first case of this block: (51 - 1) / 50 = 1 routes it here rather than to
      // createBindingsForFirstLayouts.
      case  LAYOUT_LAYOUTTASKOVERVIEW: {
        if("layout/layout_task_overview_0".equals(tag)) {
          return new ProjectSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_task_overview is invalid. Received: " + tag);
      }
      // Id 52 builds OverviewBinding, while id 55 below builds OverviewBindingImpl; each class
      // belongs only to its own layout's tag.
      case  LAYOUT_LAYOUTTIMEOVERVIEW: {
        if("layout/layout_time_overview_0".equals(tag)) {
          return new OverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_time_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBARCOLLAPSINGCONTENT: {
        if("layout/layout_toolbar_collapsing_content_0".equals(tag)) {
          return new CollapsingContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_collapsing_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWESTIMATEDEXPENSECONTENT: {
        if("layout/layout_view_estimated_expense_content_0".equals(tag)) {
          return new RalviRexBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_estimated_expense_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWESTIMATEDEXPENSETOTALS: {
        if("layout/layout_view_estimated_expense_totals_0".equals(tag)) {
          return new OverviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_estimated_expense_totals is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWQUOTECONTENT: {
        if("layout/layout_view_quote_content_0".equals(tag)) {
          return new QuoteDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_quote_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWTASKCONTENT: {
        if("layout/layout_view_task_content_0".equals(tag)) {
          return new TimeEntriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_task_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWTASKTIMETOTALS: {
        if("layout/layout_view_task_time_totals_0".equals(tag)) {
          return new TaskHoursBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_task_time_totals is invalid. Received: " + tag);
      }
      // Ids 59 to 85 cover the list_item_ layouts; each case's tag string is the layout name with
      // the layout/ folder prefix and the _0 suffix, the same form LayoutTagMap uses as its key.
      case  LAYOUT_LISTITEMASSIGNEDUSER: {
        if("layout/list_item_assigned_user_0".equals(tag)) {
          return new ListItemAssignedUserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_assigned_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCHECKABLE: {
        if("layout/list_item_checkable_0".equals(tag)) {
          return new CheckableListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_checkable is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDETAILS: {
        if("layout/list_item_details_0".equals(tag)) {
          return new ActionRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_details is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMESTIMATEDEXPENSE: {
        if("layout/list_item_estimated_expense_0".equals(tag)) {
          return new ListItemDravoTixBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_estimated_expense is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMFIELDCLICKABLE: {
        if("layout/list_item_field_clickable_0".equals(tag)) {
          return new FieldInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_field_clickable is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMFILTERBOTTOMSHEET: {
        if("layout/list_item_filter_bottom_sheet_0".equals(tag)) {
          return new FilterSortBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADER: {
        if("layout/list_item_header_0".equals(tag)) {
          return new ChargeableBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADERINDENTEDDIVIDER: {
        if("layout/list_item_header_indented_divider_0".equals(tag)) {
          return new ToggleLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_header_indented_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINDETERMINATECHECKABLE: {
        if("layout/list_item_indeterminate_checkable_0".equals(tag)) {
          return new CheckableRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_indeterminate_checkable is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINVENTORYTAG: {
        if("layout/list_item_inventory_tag_0".equals(tag)) {
          return new InventoryErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_inventory_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINVOICE: {
        if("layout/list_item_invoice_0".equals(tag)) {
          return new InventoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINVOICELINEITEM: {
        if("layout/list_item_invoice_line_item_0".equals(tag)) {
          return new ListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_invoice_line_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLINKEDINVOICELINEITEM: {
        if("layout/list_item_linked_invoice_line_item_0".equals(tag)) {
          return new ListItemDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_linked_invoice_line_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMARKEDASINVOICE: {
        if("layout/list_item_marked_as_invoice_0".equals(tag)) {
          return new InvoiceItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_marked_as_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMODIFYTIMEENTRYUSER: {
        if("layout/list_item_modify_time_entry_user_0".equals(tag)) {
          return new LetterTileItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_modify_time_entry_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMNOITEMS: {
        if("layout/list_item_no_items_0".equals(tag)) {
          return new SimpleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_no_items is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPERIODPICKER: {
        if("layout/list_item_period_picker_0".equals(tag)) {
          return new ListItemActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_period_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPERIODPICKERCUSTOM: {
        if("layout/list_item_period_picker_custom_0".equals(tag)) {
          return new ListItemDetailsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_period_picker_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPICKERLEFTCHECK: {
        if("layout/list_item_picker_left_check_0".equals(tag)) {
          return new SelectableRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_picker_left_check is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPROJECTOVERVIEWFINANCIALS: {
        if("layout/list_item_project_overview_financials_0".equals(tag)) {
          return new ProjectOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_project_overview_financials is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMQUOTE: {
        if("layout/list_item_quote_0".equals(tag)) {
          return new QuoteListItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_quote is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMQUOTEDISPLAYOPTIONPICKER: {
        if("layout/list_item_quote_display_option_picker_0".equals(tag)) {
          return new CheckableTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_quote_display_option_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSIMPLECONTACT: {
        if("layout/list_item_simple_contact_0".equals(tag)) {
          return new ContactTileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_simple_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTASKS: {
        if("layout/list_item_tasks_0".equals(tag)) {
          return new TaskItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tasks is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTIMESHEETTIMEENTRY: {
        if("layout/list_item_timesheet_time_entry_0".equals(tag)) {
          return new TimeEntryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_timesheet_time_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTOGGLE: {
        if("layout/list_item_toggle_0".equals(tag)) {
          return new ListItemToggleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_toggle is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMUSER: {
        if("layout/list_item_user_0".equals(tag)) {
          return new TileListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
      }
      // Ids 86 to 90 close the list with the toolbar_, view_ and widget_ layouts.
      case  LAYOUT_TOOLBARCOLLAPSINGWITHTABS: {
        if("layout/toolbar_collapsing_with_tabs_0".equals(tag)) {
          return new CollapsingToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_collapsing_with_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBUTTONWITHPROGRESS: {
        if("layout/view_button_with_progress_0".equals(tag)) {
          return new ButtonProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_button_with_progress is invalid. Received: " + tag);
      }
      // Tag matching is exact and case-sensitive: the string must equal the layout name with its
      // prefix and suffix character for character, so renaming a layout means changing this
      // literal, the lookup entry and the tag map key together.
      case  LAYOUT_WIDGETLABELLEDAMOUNTNONEDITABLEFIELD: {
        if("layout/widget_labelled_amount_noneditable_field_0".equals(tag)) {
          return new ListItemSummaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_labelled_amount_noneditable_field is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETSUMMARY: {
        if("layout/widget_summary_0".equals(tag)) {
          return new SummaryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_summary is invalid. Received: " + tag);
      }
      // Id 90, the highest case. A layout added after it needs a case here while its id stays at
      // or below 100; beyond that, getDataBinder needs another block case and another creation
      // method.
      case  LAYOUT_WIDGETTIMEPICKER: {
        if("layout/widget_time_picker_0".equals(tag)) {
          return new TimeEntryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_time_picker is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 51 to 90 here, each with a case above that returns or throws,
    // so this return is reached only for an id passed in without a matching case.
    return null;
  }

  /**
   * Holds the tag-to-layout map for getLayoutId. As a nested class with its own static
   * initializer, it is initialized when tagToLayoutId is first read, not when the outer class
   * loads, so code that never calls getLayoutId with a tag never builds the map.
   */
  private static class LayoutTagMap {

    /**
     * Keys are full tag strings, folder prefix and _0 suffix included, and must equal the literals
     * the creation methods compare against. A key spelled differently from its case would let
     * getLayoutId resolve a tag that getDataBinder then rejects with IllegalArgumentException.
     */
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      // 91 entries: one per layout plus the second activity_landing form. With HashMap's default
      // load factor of 0.75, a requested capacity of 91 becomes a table of 128 buckets with a
      // resize threshold of 96, so all entries fit without rehashing.
      tagToLayoutId = new HashMap<String, Integer>(91);
      // Each value is the same R.layout value that INTERNAL_LAYOUT_ID_LOOKUP uses as a key, so a
      // layout id resolved here can be passed straight back to getDataBinder.
      tagToLayoutId.put("layout/activity_basic_picker_0", R.layout.activity_basic_picker);
      tagToLayoutId.put("layout/activity_display_option_picker_0", R.layout.activity_display_option_picker);
      // Boxed once into a local and reused, so both activity_landing keys map to the same Integer
      // object.
      Integer tmpLayoutId_0 = R.layout.activity_landing;
      tagToLayoutId.put("layout/activity_landing_0", tmpLayoutId_0);
      // Same layout id as the default form; choosing between the two bindings is left to the tag
      // check for internal id 3.
      tagToLayoutId.put("layout-land/activity_landing_0", tmpLayoutId_0);
      tagToLayoutId.put("layout/activity_line_item_details_picker_0", R.layout.activity_line_item_details_picker);
      tagToLayoutId.put("layout/activity_project_details_0", R.layout.activity_project_details);
      tagToLayoutId.put("layout/activity_project_picker_0", R.layout.activity_project_picker);
      tagToLayoutId.put("layout/activity_refreshable_empty_state_recyclerview_0", R.layout.activity_refreshable_empty_state_recyclerview);
      tagToLayoutId.put("layout/activity_task_picker_0", R.layout.activity_task_picker);
      tagToLayoutId.put("layout/activity_time_entry_picker_0", R.layout.activity_time_entry_picker);
      tagToLayoutId.put("layout/activity_time_period_picker_0", R.layout.activity_time_period_picker);
      tagToLayoutId.put("layout/activity_track_estimated_expense_picker_0", R.layout.activity_track_estimated_expense_picker);
      tagToLayoutId.put("layout/activity_view_estimated_expense_0", R.layout.activity_view_estimated_expense);
      tagToLayoutId.put("layout/activity_view_quote_0", R.layout.activity_view_quote);
      tagToLayoutId.put("layout/activity_view_task_0", R.layout.activity_view_task);
      tagToLayoutId.put("layout/fragment_add_contact_0", R.layout.fragment_add_contact);
      tagToLayoutId.put("layout/fragment_add_estimated_expense_0", R.layout.fragment_add_estimated_expense);
      tagToLayoutId.put("layout/fragment_add_time_entry_0", R.layout.fragment_add_time_entry);
      tagToLayoutId.put("layout/fragment_basic_bottom_picker_0", R.layout.fragment_basic_bottom_picker);
      tagToLayoutId.put("layout/fragment_copy_time_entry_0", R.layout.fragment_copy_time_entry);
      tagToLayoutId.put("layout/fragment_create_amount_quote_0", R.layout.fragment_create_amount_quote);
      tagToLayoutId.put("layout/fragment_create_tasks_expenses_quote_0", R.layout.fragment_create_tasks_expenses_quote);
      tagToLayoutId.put("layout/fragment_date_picker_0", R.layout.fragment_date_picker);
      tagToLayoutId.put("layout/fragment_demo_settings_0", R.layout.fragment_demo_settings);
      tagToLayoutId.put("layout/fragment_deposit_invoice_0", R.layout.fragment_deposit_invoice);
      tagToLayoutId.put("layout/fragment_edit_estimated_expense_0", R.layout.fragment_edit_estimated_expense);
      tagToLayoutId.put("layout/fragment_invoice_methods_0", R.layout.fragment_invoice_methods);
      tagToLayoutId.put("layout/fragment_modify_expense_0", R.layout.fragment_modify_expense);
      tagToLayoutId.put("layout/fragment_modify_task_0", R.layout.fragment_modify_task);
      tagToLayoutId.put("layout/fragment_modify_time_entry_0", R.layout.fragment_modify_time_entry);
      tagToLayoutId.put("layout/fragment_project_overview_0", R.layout.fragment_project_overview);
      tagToLayoutId.put("layout/fragment_project_sort_options_0", R.layout.fragment_project_sort_options);
      tagToLayoutId.put("layout/fragment_quote_onboarding_0", R.layout.fragment_quote_onboarding);
      tagToLayoutId.put("layout/fragment_refreshable_empty_state_recyclerview_0", R.layout.fragment_refreshable_empty_state_recyclerview);
      tagToLayoutId.put("layout/fragment_suggested_time_entry_introduction_0", R.layout.fragment_suggested_time_entry_introduction);
      tagToLayoutId.put("layout/fragment_tasks_expenses_invoice_0", R.layout.fragment_tasks_expenses_invoice);
      tagToLayoutId.put("layout/fragment_view_expense_0", R.layout.fragment_view_expense);
      tagToLayoutId.put("layout/fragment_view_invoice_0", R.layout.fragment_view_invoice);
      tagToLayoutId.put("layout/fragment_view_time_entry_0", R.layout.fragment_view_time_entry);
      tagToLayoutId.put("layout/layout_detail_overview_item_0", R.layout.layout_detail_overview_item);
      tagToLayoutId.put("layout/layout_empty_list_state_0", R.layout.layout_empty_list_state);
      tagToLayoutId.put("layout/layout_estimated_expense_overview_0", R.layout.layout_estimated_expense_overview);
      tagToLayoutId.put("layout/layout_expense_content_0", R.layout.layout_expense_content);
      tagToLayoutId.put("layout/layout_expense_overview_0", R.layout.layout_expense_overview);
      tagToLayoutId.put("layout/layout_labelled_fab_0", R.layout.layout_labelled_fab);
      tagToLayoutId.put("layout/layout_modify_estimated_expense_form_0", R.layout.layout_modify_estimated_expense_form);
      tagToLayoutId.put("layout/layout_orgs_footer_0", R.layout.layout_orgs_footer);
      tagToLayoutId.put("layout/layout_overview_item_0", R.layout.layout_overview_item);
      tagToLayoutId.put("layout/layout_start_end_time_entry_row_0", R.layout.layout_start_end_time_entry_row);
      tagToLayoutId.put("layout/layout_suggested_time_entry_onboarding_0", R.layout.layout_suggested_time_entry_onboarding);
      tagToLayoutId.put("layout/layout_suggested_time_entry_review_0", R.layout.layout_suggested_time_entry_review);
      tagToLayoutId.put("layout/layout_task_overview_0", R.layout.layout_task_overview);
      tagToLayoutId.put("layout/layout_time_overview_0", R.layout.layout_time_overview);
      tagToLayoutId.put("layout/layout_toolbar_collapsing_content_0", R.layout.layout_toolbar_collapsing_content);
      tagToLayoutId.put("layout/layout_view_estimated_expense_content_0", R.layout.layout_view_estimated_expense_content);
      tagToLayoutId.put("layout/layout_view_estimated_expense_totals_0", R.layout.layout_view_estimated_expense_totals);
      tagToLayoutId.put("layout/layout_view_quote_content_0", R.layout.layout_view_quote_content);
      tagToLayoutId.put("layout/layout_view_task_content_0", R.layout.layout_view_task_content);
      tagToLayoutId.put("layout/layout_view_task_time_totals_0", R.layout.layout_view_task_time_totals);
      tagToLayoutId.put("layout/list_item_assigned_user_0", R.layout.list_item_assigned_user);
      tagToLayoutId.put("layout/list_item_checkable_0", R.layout.list_item_checkable);
      tagToLayoutId.put("layout/list_item_details_0", R.layout.list_item_details);
      tagToLayoutId.put("layout/list_item_estimated_expense_0", R.layout.list_item_estimated_expense);
      tagToLayoutId.put("layout/list_item_field_clickable_0", R.layout.list_item_field_clickable);
      tagToLayoutId.put("layout/list_item_filter_bottom_sheet_0", R.layout.list_item_filter_bottom_sheet);
      tagToLayoutId.put("layout/list_item_header_0", R.layout.list_item_header);
      tagToLayoutId.put("layout/list_item_header_indented_divider_0", R.layout.list_item_header_indented_divider);
      tagToLayoutId.put("layout/list_item_indeterminate_checkable_0", R.layout.list_item_indeterminate_checkable);
      tagToLayoutId.put("layout/list_item_inventory_tag_0", R.layout.list_item_inventory_tag);
      tagToLayoutId.put("layout/list_item_invoice_0", R.layout.list_item_invoice);
      tagToLayoutId.put("layout/list_item_invoice_line_item_0", R.layout.list_item_invoice_line_item);
      tagToLayoutId.put("layout/list_item_linked_invoice_line_item_0", R.layout.list_item_linked_invoice_line_item);
      tagToLayoutId.put("layout/list_item_marked_as_invoice_0", R.layout.list_item_marked_as_invoice);
      tagToLayoutId.put("layout/list_item_modify_time_entry_user_0", R.layout.list_item_modify_time_entry_user);
      tagToLayoutId.put("layout/list_item_no_items_0", R.layout.list_item_no_items);
      tagToLayoutId.put("layout/list_item_period_picker_0", R.layout.list_item_period_picker);
      tagToLayoutId.put("layout/list_item_period_picker_custom_0", R.layout.list_item_period_picker_custom);
      tagToLayoutId.put("layout/list_item_picker_left_check_0", R.layout.list_item_picker_left_check);
      tagToLayoutId.put("layout/list_item_project_overview_financials_0", R.layout.list_item_project_overview_financials);
      tagToLayoutId.put("layout/list_item_quote_0", R.layout.list_item_quote);
      tagToLayoutId.put("layout/list_item_quote_display_option_picker_0", R.layout.list_item_quote_display_option_picker);
      tagToLayoutId.put("layout/list_item_simple_contact_0", R.layout.list_item_simple_contact);
      tagToLayoutId.put("layout/list_item_tasks_0", R.layout.list_item_tasks);
      tagToLayoutId.put("layout/list_item_timesheet_time_entry_0", R.layout.list_item_timesheet_time_entry);
      tagToLayoutId.put("layout/list_item_toggle_0", R.layout.list_item_toggle);
      tagToLayoutId.put("layout/list_item_user_0", R.layout.list_item_user);
      tagToLayoutId.put("layout/toolbar_collapsing_with_tabs_0", R.layout.toolbar_collapsing_with_tabs);
      tagToLayoutId.put("layout/view_button_with_progress_0", R.layout.view_button_with_progress);
      tagToLayoutId.put("layout/widget_labelled_amount_noneditable_field_0", R.layout.widget_labelled_amount_noneditable_field);
      tagToLayoutId.put("layout/widget_summary_0", R.layout.widget_summary);
      // The last put; the map now holds 91 keys, the count the capacity above was sized for.
      tagToLayoutId.put("layout/widget_time_picker_0", R.layout.widget_time_picker);
    }
  }

  /**
   * Returns null for every localId; nothing in this class keeps id names, so a caller asking for
   * one always gets null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Used by the runtime only in messages; no BR names are kept here.
    return null;
  }
  // Bindings whose view models are not in the build yet are created by name, so that the layouts
  // that do build are bound; a missing one binds nothing. The presentation mapper uses it too.
  public static ViewDataBinding bindingByName(String name, DataBindingComponent component, View view) {
    // Loads the class by its fully qualified name and calls the public constructor taking a
    // DataBindingComponent and a View, the same pair every case in the creation methods passes.
    // The cast to ViewDataBinding is not covered by the catch, since ClassCastException is not a
    // ReflectiveOperationException: a named class of another type throws to the caller rather than
    // returning null.
    try {
      return (ViewDataBinding) Class.forName(name)
          .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
    } catch (ReflectiveOperationException e) {
      // ReflectiveOperationException covers an unknown class name, a missing or non-public
      // constructor, an abstract class, and any exception thrown inside the constructor, which
      // arrives wrapped in InvocationTargetException. All of them return null, so the caller
      // cannot tell which one happened.
      return null;
    }
  }
}
