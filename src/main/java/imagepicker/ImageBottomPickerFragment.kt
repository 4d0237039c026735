/*
 * Shows a bottom sheet with a title and a list of icon-and-label options, and reports the tapped
 * option to a listener. newInstance puts the title and options into the arguments bundle, onCreate
 * reads them back, and onViewCreated passes them to the list adapter. The fragment must be built
 * through newInstance, or the lateinit fields stay unset or the non-null reads throw. Each row is
 * bound by OptionItemDelegate, and a click calls notifyOptionChosen, which reports the choice with
 * the fragment's tag and closes the sheet.
 */
package imagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.databinding.InvoiceMethodsBinding
import app.databinding.ListItemDetailsBinding
import app.list.BinderAdapter
import app.list.ItemBinder
import checklist.BaseBottomSheetFragment
import com.obvedex.projects.R

/**
 * A fragment which can be shown as a bottom sheet and shows a titled
 * list of image options to pick from.
 */
class ImageBottomPickerFragment : BaseBottomSheetFragment() {

    private lateinit var binding: InvoiceMethodsBinding
    /**
     * Set only in onCreate from the arguments, so reading title or options before then throws.
     */
    private lateinit var title: String
    private lateinit var options: List<ImageBottomPickerOption>

    companion object {

        // These keys must match the ones read in onCreate. The options are copied into an
        // ArrayList because the bundle stores parcelable lists as ArrayList.
        fun newInstance(title: String, options: Collection<ImageBottomPickerOption>): ImageBottomPickerFragment {
            return ImageBottomPickerFragment().apply {
                arguments = Bundle().apply {
                    putString("arg-title", title)
                    putParcelableArrayList("arg-options", ArrayList(options))
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment or the hosting activity to receive the picked option.
     */
    interface Listener {
        fun onOptionSelected2(tag: String?, option: ImageBottomPickerOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            title = getString("arg-title")!!
            options = getParcelableArrayList<ImageBottomPickerOption>("arg-options")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InvoiceMethodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyText.text = title

        binding.methodsList.adapter = createAdapter().apply {
            setItems(options)
        }
    }

    private fun createAdapter(): BinderAdapter {
        return BinderAdapter { OptionItemDelegate() }
    }

    inner class OptionItemDelegate : ItemBinder<ImageBottomPickerOption> {

        private lateinit var itemBinding: ListItemDetailsBinding
        override val layoutResId: Int = R.layout.list_item_details

        override fun onViewInflated(view: View) {
            itemBinding = ListItemDetailsBinding.bind(view)
        }

        override fun bindView(view: View, viewModel: ImageBottomPickerOption) {
            itemBinding.setSubtitle(viewModel.label)
            // The icon is skipped when the fragment has no context.
            context?.let {
                itemBinding.setIcon(
                    ResourcesCompat.getDrawable(resources, viewModel.imgRes, it.theme)
                )
            }
            itemBinding.setClickListener {
                notifyOptionChosen(viewModel)
            }
            itemBinding.executePendingBindings()
        }
    }

    /**
     * Passes the chosen option to the parent fragment, or else to the activity,
     * and closes the picker.
     */
    private fun notifyOptionChosen(option: ImageBottomPickerOption) {
        // The parent fragment takes precedence over the activity. If neither implements Listener,
        // the choice is dropped but the sheet still closes.
        val callback = (parentFragment as? Listener) ?: (activity as? Listener)

        callback?.onOptionSelected2(tag, option)
        dismiss()
    }
}
