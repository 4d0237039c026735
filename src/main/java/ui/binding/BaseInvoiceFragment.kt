/*
 * Base fragment for invoice screens that connects a typed invoice view model to its host activity.
 * Save and save-and-open commands from the host are passed to the view model's saveInvoice.
 * Bindable property changes from the view model toggle a loading indicator and rebuild the options
 * menu. Subscriptions made in onViewCreated are cleared in onDestroyView, so each new view gets
 * fresh ones.
 */
package ui.binding

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.di2.ItemListener
import app.helpers.addDisposable
import app.helpers.observeStateChanges
import base.BaseTrackedFragment
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.invoices.create.CreateInvoiceActivity
import injection.FragmentInjector
import io.reactivex.disposables.CompositeDisposable
import lifecycle.LifecycleListener
import ui.fabmenu.ItemAdapter

abstract class BaseInvoiceFragment<VM : InvoiceViewModel> : BaseTrackedFragment(), CreateInvoiceActivity.SaveCallbacks {

    /**
     * View-scoped subscriptions; clear rather than dispose is used so the same container accepts
     * new ones when the view is recreated.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Bound to the host's spinner in onAttach and detached again in onDetach.
     */
    private val loadingController = ItemAdapter()

    lateinit var navigator: ItemListener

    abstract val viewModel: VM

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host's toolbar spinner shows while the invoice is saving.
        (context as? LifecycleListener)?.getToolbarSpinner()?.let {
            loadingController.bindLoadingViews(null, it, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are set before base-class setup
        // runs.
        FragmentInjector.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onSave() {
        viewModel.saveInvoice(openApp = false)
    }

    override fun onSaveAndOpen() {
        viewModel.saveInvoice(openApp = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe view model property changes (data binding ids) to refresh the UI.
        addDisposable(disposables, viewModel.observeStateChanges()
                .subscribe {
                    // Any other property id is ignored.
                    when (it) {
                        98 -> updateLoadingState()
                        11 -> invalidateMenu()
                    }
                })
        // Brings the indicator and menu in line with the current state right away instead of
        // waiting for a property change.
        updateUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        this.loadingController.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // findItem returns null when the menu has no such item, and then nothing is changed.
        val saveOpenItem = menu.findItem(R.id.action_save_and_open)
        saveOpenItem?.apply {
            this.isEnabled = viewModel.canOpenInXero

            if (!isEnabled) {
                // Tint the title with the disabled colour.
                val disabledColor = ResourcesCompat.getColor(resources, R.color.xui_text_disabled, context?.theme)
                val s = SpannableString(this.title)
                // The span runs from 0 to the title's length, so the whole title takes the
                // disabled colour.
                s.setSpan(ForegroundColorSpan(disabledColor), 0, s.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                this.title = s
            }
        }
    }

    /**
     * Open so subclasses can refresh their own views; overrides should still call super to keep
     * the loading indicator and menu in sync.
     */
    protected open fun updateUI() {
        this.updateLoadingState()
        this.invalidateMenu()
    }

    private fun invalidateMenu() {
        // The activity rebuilds its menu, which runs onCreateOptionsMenu again and re-reads
        // canOpenInXero; nothing happens while detached, when activity is null.
        activity?.invalidateOptionsMenu()
    }

    private fun updateLoadingState() {
        // Only state 2 (a save running) shows the loading indicator; every other value hides it.
        if (viewModel.state == 2) {
            this.loadingController.show()
        } else {
            this.loadingController.hide()
        }
    }
}
