/*
 * Builds two radio groups from enum ordinals, one for the project scope and one for the sort
 * order, and checks the options whose ids match the arguments. Every tap is reported to the parent
 * fragment through Callback. The sheet returns nothing itself, and a parent that is not a Callback
 * receives nothing.
 */
package com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.filter.QueryScope
import app.filter.SortOption
import checklist.ChecklistOption
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvedex.projects.R

/**
 * Bottom sheet of the projects tab's filter action: which projects to show (mine or all) and how
 * to sort them. Option ids are [QueryScope] and [SortOption] ordinals; each choice is handed to the
 * parent fragment's [Callback] at once.
 */
class SortingPickerFragment : BottomSheetDialogFragment() {

    /**
     * Both methods receive this dialog's fragment tag along with the option.
     */
    interface Callback {
        /** A sorting was picked. */
        fun onOptionClicked(tag: String?, item: ChecklistOption)

        /** An assignment filter was picked. */
        fun onOptionChosen(tag: String?, item: ChecklistOption)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_sorting_picker, container, false)
        // The arguments come from newInstance; a fragment built without them throws here.
        val args = requireArguments()
        val filterOptions = listOf(
            ChecklistOption(QueryScope.MINE.ordinal.toLong(), getString(R.string.project_state_assigned_to_me)),
            ChecklistOption(QueryScope.ANY.ordinal.toLong(), getString(R.string.project_state_all_projects)))
        // Each option's id is its ordinal, so a sorting argument of 1 checks the second sort
        // option in declaration order.
        val sortOptions = SortOption.values().map { ChecklistOption(it.ordinal.toLong(), getString(it.labelResId)) }
        // A missing argument reads as 0 and checks the first option.
        fill(root.findViewById(R.id.filter_group), filterOptions, args.getLong(ARG_FILTER)) {
            (parentFragment as? Callback)?.onOptionChosen(tag, it)
        }
        fill(root.findViewById(R.id.sorting_group), sortOptions, args.getLong(ARG_SORTING)) {
            (parentFragment as? Callback)?.onOptionClicked(tag, it)
        }
        return root
    }

    private fun fill(group: RadioGroup, options: List<ChecklistOption>, checkedId: Long, onChosen: (ChecklistOption) -> Unit) {
        for (option in options) {
            val button = RadioButton(group.context)
            // Generated ids keep the buttons apart, which group.check needs.
            button.id = View.generateViewId()
            button.text = option.label
            group.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // An id that matches no option leaves the group unchecked.
            if (option.id == checkedId) group.check(button.id)
            // This is a click listener, not a checked-change one, so tapping the option that is
            // already checked still reports it.
            button.setOnClickListener { onChosen(option) }
        }
    }

    companion object {
        private const val ARG_FILTER = "arg-filter"
        private const val ARG_SORTING = "arg-sorting"

        @JvmStatic
        fun newInstance(filter: Long, sorting: Long): SortingPickerFragment =
            SortingPickerFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_FILTER, filter)
                    putLong(ARG_SORTING, sorting)
                }
            }
    }
}
