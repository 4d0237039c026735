/*
 * Shows a titled bottom sheet of BottomPickerOption rows and reports the tapped option to the host
 * listener. newInstance stores the title and options in the fragment arguments, and onCreate reads
 * them back. onCreateView inflates the layout, and onViewCreated sets the title and hands the
 * options to a BinderAdapter whose rows OptionItemDelegate binds. A tap goes to the parent
 * fragment if it implements OptionSelectionListener, otherwise to the activity. The call passes
 * the fragment tag so one host can tell several pickers apart, and the sheet is then dismissed.
 */
package app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.databinding.BasicBottomPickerBinding
import app.databinding.ListItemDetailsBinding
import app.list.BinderAdapter
import app.list.ItemBinder
import checklist.BaseBottomSheetFragment
import com.obvedex.projects.R

class OptionsDialogFragment : BaseBottomSheetFragment() {

    /**
     * These are filled in onCreate from the arguments, so the fragment must be created through
     * newInstance before its view is built.
     */
    private lateinit var title: String
    private lateinit var options: List<BottomPickerOption>
    private lateinit var binding: BasicBottomPickerBinding
    interface OptionSelectionListener {
        fun onOptionChosen(tag: String?, option: BottomPickerOption)
    }
    private fun createAdapter(): BinderAdapter = BinderAdapter {
        OptionItemDelegate()
    }

    companion object {
        private const val TITLE = "arg-title"
        private const val OPTIONS = "arg-options"
        fun newInstance(title: String, options: Collection<BottomPickerOption>): OptionsDialogFragment {
            val instance = OptionsDialogFragment()
            instance.arguments = Bundle().apply {
                this.putString(TITLE, title)
                // The options are copied into an ArrayList because the bundle stores Parcelable
                // lists as ArrayList.
                this.putParcelableArrayList(OPTIONS, ArrayList(options))
            }
            return instance
        }
    }

    inner class OptionItemDelegate : ItemBinder<BottomPickerOption> {

        private lateinit var itemBinding: ListItemDetailsBinding
        override val layoutResId: Int = R.layout.list_item_details

        override fun onViewInflated(view: View) {
            itemBinding = ListItemDetailsBinding.bind(view)
        }

        override fun bindView(view: View, viewModel: BottomPickerOption) {
            itemBinding.setSubtitle(viewModel.label)
            viewModel.imageRes?.let { resId ->
                context?.run {
                    // The drawable is resolved against the current theme, and only while the
                    // fragment still has a context.
                    itemBinding.setIcon(ResourcesCompat.getDrawable(this@OptionsDialogFragment.resources, resId, theme))
                }
            }
            itemBinding.setClickListener {
                selectOption(viewModel)
            }
            itemBinding.executePendingBindings()
        }
    }
    private fun selectOption(option: BottomPickerOption) {
        (parentFragment as? OptionSelectionListener ?: activity as? OptionSelectionListener)
                ?.onOptionChosen(tag, option)
        dismiss()
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.run {
            title = getString(TITLE) ?: ""
            options = getParcelableArrayList(OPTIONS) ?: emptyList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BasicBottomPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.text = title
        binding.recyclerView.run {
            createAdapter().apply {
                setItems(options)
                adapter = this
            }
        }
    }

}
