/*
 * Shows, as a bottom sheet, the invoice methods for the project passed in its arguments and hands
 * the picked one to its host. onAttach resolves the host listener and the project id, and
 * onCreateView starts the ViewModel load when needed. onViewCreated feeds the method list into a
 * BinderAdapter and forwards each pick to the listener before dismissing. Items bind through
 * ItemViewHolder, whose click calls select on the item view model.
 */
package app.di2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.ListItemDetailsBinding
import app.databinding2.RecyclerTextBinding
import app.list.BinderAdapter
import app.list.ItemBinder
import checklist.BaseBottomSheetFragment
import com.obvedex.projects.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InvoiceMethodsFragment : BaseBottomSheetFragment() {

  private var listener: InvoiceMethodPickerListener? = null
  private lateinit var projectId: String

  private lateinit var binding: RecyclerTextBinding
  private val disposables = CompositeDisposable()
  private val adapter = BinderAdapter {
    ItemViewHolder()
  }
  private val viewModel: InvoiceMethodPicker by viewModels<InvoiceMethodPickerViewModel> { viewModelFactory }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The parent fragment is checked before the context, so a listening parent fragment wins over
    // a listening activity; with neither, attaching throws.
    listener = when {
      parentFragment is InvoiceMethodPickerListener -> parentFragment as InvoiceMethodPickerListener
      context is InvoiceMethodPickerListener -> activity as InvoiceMethodPickerListener
      else -> throw IllegalStateException(
          "InvoiceMethodsFragment's parent fragment or activity must implement InvoiceMethodPickerListener")
    }
    // The key must match the one written by newInstance; a missing argument throws through error.
    projectId = arguments?.getString("arg-project-id") ?: error("Missing arg-project-id")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = RecyclerTextBinding.inflate(inflater, container, false)
    // On first creation the saved state is null, so the list loads; after recreation with a
    // retained ViewModel that already holds a list, the load is skipped.
    if (savedInstanceState == null || viewModel.methods.value == null) {
      viewModel.loadForProject(projectId)
    }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.clear()
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.emptyView.text = getString(R.string.invoice_methods_title)
    binding.recyclerView.adapter = adapter
    viewModel.methods.observe(viewLifecycleOwner, Observer {
      adapter.setItems(it)
      adjustSheetOnNextLayout()
    })
    viewModel.pickedMethod.observe(viewLifecycleOwner, Observer { event ->
      listener?.let {
        // A pick is forwarded only when the event yields content and a listener is still attached;
        // the sheet then closes.
        event.getContentIfNotHandled()?.let { method ->
          it.onInvoiceMethodPicked(method)
          dismiss()
        }
      }
    })
  }

  companion object {
    fun newInstance(projectId: String): InvoiceMethodsFragment =
        InvoiceMethodsFragment().apply {
          arguments = Bundle().apply {
            putString("arg-project-id", projectId)
          }
        }
  }

  private class ItemViewHolder : ItemBinder<MethodItemViewModel> {

    private lateinit var binding: ListItemDetailsBinding
    private var item: MethodItemViewModel? = null

    override val layoutResId: Int
      get() = R.layout.list_item_details

    override fun onViewInflated(view: View) {
      binding = ListItemDetailsBinding.bind(view)
    }

    override fun bindView(view: View, viewModel: MethodItemViewModel) {
      this.item = viewModel
      val resources = view.resources
      // The drawable is resolved against the view's own theme, so any themed attributes in the
      // icon apply.
      binding.setIcon(ResourcesCompat.getDrawable(resources, viewModel.iconId, view.context.theme))
      binding.setSubtitle(resources.getString(viewModel.titleId))
      binding.setClickListener(View.OnClickListener { viewModel.select() })
      binding.root.isEnabled = viewModel.isEnabled
    }
  }
}
