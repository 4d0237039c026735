/*
 * Bottom sheet that shows a titled list of ChecklistOption items, pre-checks one by id, and
 * reports the chosen option to a host callback before dismissing itself. newInstance packs the
 * title, options and optional checked id into arguments, onCreate unpacks them, and onViewCreated
 * builds the adapter from them.
 */
package checklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.RecyclerTextBinding
import picker.list.CheckItemAdapter

class ChecklistBottomPickerFragment : BaseBottomSheetFragment() {

    private lateinit var title: String
    private lateinit var options: List<ChecklistOption>
    /**
     * Null means no option starts checked.
     */
    private var checkedId: Long? = null
    private lateinit var binding: RecyclerTextBinding

    interface Callback {
        fun onOptionSelected(tag: String?, option: ChecklistOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            title = args.getString(ARG_TITLE) ?: ""
            options = args.getParcelableArrayList(ARG_OPTIONS) ?: emptyList()
            // containsKey tells an absent id from a stored one, since getLong returns 0 for a
            // missing key.
            if (args.containsKey(ARG_CHECKED_ID)) {
                checkedId = args.getLong(ARG_CHECKED_ID)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is shown as the text of the binding's emptyView.
        binding.emptyView.text = title
        val pickerAdapter = object : CheckItemAdapter<ChecklistOption>() {
            override fun getLabel(item: ChecklistOption): CharSequence = item.label
            override fun onItemChosen(item: ChecklistOption) {
                notifySelected(item)
            }
        }

        pickerAdapter.setItems(options)
        // Pre-selects the first option whose id equals checkedId; a null checkedId never matches,
        // because option ids are non-null Longs.
        options.firstOrNull { it.id == checkedId }?.let {
            pickerAdapter.select(it)
        }
        binding.recyclerView.adapter = pickerAdapter
    }

    private fun notifySelected(option: ChecklistOption) {
        // The parent fragment is asked first, then the activity; if neither implements Callback,
        // the choice is dropped but the sheet still closes.
        val callback = parentFragment as? Callback ?: activity as? Callback
        // The fragment's tag is passed along, so one host can tell several pickers apart.
        callback?.onOptionSelected(tag, option)
        dismiss()
    }

    companion object {
        private const val ARG_OPTIONS = "arg-options"
        private const val ARG_TITLE = "arg-title"
        private const val ARG_CHECKED_ID = "arg-checked-id"

        @JvmStatic
        fun newInstance(
            title: String,
            options: Collection<ChecklistOption>,
            checkedId: Long?
        ): ChecklistBottomPickerFragment {
            return ChecklistBottomPickerFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        ARG_TITLE,
                        title
                    )
                    putParcelableArrayList(
                        ARG_OPTIONS,
                        ArrayList(options)
                    )
                    // The id is stored only when present, which leaves checkedId null after
                    // onCreate reads the arguments.
                    if (checkedId != null) {
                        putLong(
                            ARG_CHECKED_ID,
                            checkedId
                        )
                    }
                }
            }
        }
    }
}
