/*
 * Shows one invoice as a passive view: it reads the project and invoice ids from its arguments,
 * hands itself to the presenter in onCreateView, and then renders only what the presenter pushes
 * through the InvoiceView methods. Swipe-to-refresh, resume and menu-item events go back to the
 * presenter. The options menu is inflated only after the presenter enables it. Item visibility is
 * then changed through the stored menu reference, so such calls do nothing while no items exist.
 */
package app.invoice.detail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseTrackedFragment
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import app.databinding.CollapsingListBinding
import ui.fabmenu.ItemAdapter
import injection.FragmentInjector
import ui.invoicelines.InvoiceLineItemAdapter
import javax.inject.Inject
import platform.ResourceProvider
import app.ui.binding.HexColorParser
import app.ui.binding.getThemeColor

class InvoiceViewFragment : BaseTrackedFragment(), InvoiceView {

    @Inject
    lateinit var appResources: ResourceProvider

    @Inject
    lateinit var presenter: InvoiceViewPresenter

    private lateinit var binding: CollapsingListBinding
    private val loader = ItemAdapter()
    /**
     * Lazy because appResources is injected only in onAttach; setupRecyclerView, called from
     * onCreateView, is the first to touch it.
     */
    private val adapter by lazy { InvoiceLineItemAdapter(appResources) }
    private var optionsMenu: Menu? = null
    /**
     * Stays false until the presenter calls setMenuEnabled(true); while false, onCreateOptionsMenu
     * inflates nothing.
     */
    private var menuEnabled = false

    /**
     * optionsMenu is assigned just before this check, so the real gates are an attached activity
     * and menuEnabled.
     */
    private fun isViewReady() =
        activity != null && optionsMenu != null && menuEnabled


    private fun setupRecyclerView() {
        with(binding.list) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@InvoiceViewFragment.context)
            adapter = this@InvoiceViewFragment.adapter
        }
    }

    private fun setupSwipeRefresh() {
        with(binding.refreshLayout) {
            // The presenter itself is the refresh listener, since InvoiceViewPresenter extends
            // SwipeRefreshLayout.OnRefreshListener.
            setOnRefreshListener(presenter)

            // Falls back to black when the fragment has no context.
            val color = this@InvoiceViewFragment.context?.getThemeColor(R.attr.colorAccent) ?: Color.BLACK
            setColorSchemeColors(color)
        }

    }

    private fun setupToolbar() {
        if (activity == null) return
        // The host must be an AppCompatActivity or this cast throws.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbarTitle)

        // action bar display options
        activity.supportActionBar?.apply {
            // The toolbar's own title is off; showTitle writes into toolbarSubtitle and titleText
            // instead.
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun showIssueDate(issueDateText: String) {
        // rowTwo holds both dates: the issue date as title and the due date, from showDueDate, as
        // subtitle.
        binding.rowTwo.setTitle(issueDateText)
    }

    override fun showDueDate(dateText: String) {
        binding.rowTwo.setSubtitle(dateText)
    }

    override fun showInvoiceNumber(invoiceNo: String) {
        // Rows shown here are hidden with GONE by their hide counterparts, so absent fields take
        // no space.
        binding.filterRow.root.visibility = View.VISIBLE
        binding.filterRow.setSubtitle(invoiceNo)
    }

    override fun showCurrency(currency: String) {
        binding.rowOne.root.visibility = View.VISIBLE
        binding.rowOne.setSubtitle(currency)
    }

    override fun onScreenResumed() {
        // Reloads the invoice whenever the base class reports the screen as resumed.
        presenter.refreshInvoice()
    }

    override val screenName: String
        get() = "invoice-view"

    override fun showLoading() {
        loader.showLoading()
    }

    override fun setDownloadTitle(title: Int) {
        // Download state: the open item is hidden and the browser and download items shown;
        // showOpenInXeroMenu sets the opposite combination.
        optionsMenu?.findItem(R.id.action_open_in_xero)?.isVisible = false
        optionsMenu?.findItem(R.id.action_open_browser)?.isVisible = true

        optionsMenu?.findItem(R.id.action_download_xero)?.apply {
            isVisible = true
            setTitle(title)
        }
    }

    override fun hideCurrency() {
        binding.rowOne.root.visibility = View.GONE
    }

    override fun showLineItems(lineItems: List<InvoiceLineItem>) {
        adapter.updateLineItems(lineItems)
    }

    override fun showTotal(total: String) {
        binding.totalRow.setSubtitle(total)
    }

    override fun showStatusText(statusRes: Int) {
        binding.footerText.text = getString(statusRes)
    }

    override fun hideLoading() {
        loader.hideLoading()
    }

    override fun showOpenInXeroMenu() {
        optionsMenu?.findItem(R.id.action_open_in_xero)?.isVisible = true
        optionsMenu?.findItem(R.id.action_download_xero)?.isVisible = false
        optionsMenu?.findItem(R.id.action_open_browser)?.isVisible = false
    }

    override fun showInvoiceReference(invoiceReference: String) {
        binding.sortRow.root.visibility = View.VISIBLE
        binding.sortRow.setSubtitle(invoiceReference)
    }

    override fun close() {
        activity?.finish()
    }

    override fun showStatus(color: Int, status: String) {
        // A color of 0 hides the icon with INVISIBLE, so it keeps its space; the tint is applied
        // either way.
        binding.footerRow.iconView.visibility = if (color == 0) View.INVISIBLE else View.VISIBLE
        binding.footerRow.iconView.imageTintList = ColorStateList.valueOf(color)
        binding.footerRow.setSubtitle(status)
    }

    override fun invalidateMenu() {
        activity?.invalidateOptionsMenu()
    }

    override fun hideInvoiceReference() {
        binding.sortRow.root.visibility = View.GONE
    }

    override fun setMenuEnabled(enabled: Boolean) {
        menuEnabled = enabled
        activity?.invalidateOptionsMenu()
    }

    override fun hideInvoiceNumber() {
        binding.filterRow.root.visibility = View.GONE
    }

    override fun showContact(contact: String?, contactColor: String?) {
        binding.headerItem.letterTile.apply {
            setText(contact)

            // The tile color changes only when a context exists and contactColor is non-null, with
            // colorPrimary as the parser's fallback; a null contactColor leaves the tile's current
            // color.
            this@InvoiceViewFragment.context?.let {
                contactColor?.let {
                    setColor(
                        HexColorParser.parseColorOrDefault(
                            contactColor,
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimary
                            )
                        )
                    )
                }
            }
        }

        // Set even when the tile color was skipped.
        binding.headerItem.labelText.text = contact
    }

    override fun showTitle(title: String) {
        binding.toolbarSubtitle.text = title
        binding.titleText.text = title
    }

    companion object {
        /**
         * These keys must match the ones onCreateView reads, or it throws.
         */
        fun newInstance(projectId: String, invoiceId: String) = InvoiceViewFragment().apply {

            val extras = Bundle().apply {
                putString("extra-project-id", projectId)
                putString("extra-invoice-id", invoiceId)
            }
            arguments = extras

        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so presenter and appResources exist before any
        // later lifecycle step uses them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        presenter.detachView()
        loader.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        1000 -> {
            presenter.onExtraActionSelected()
            true
        }
        R.id.action_open_browser -> {
            presenter.onOpenBrowserSelected()
            true
        }
        android.R.id.home -> {
            close()
            true
        }
        R.id.action_open_in_xero -> {
            presenter.onOpenInXeroSelected()
            true
        }
        R.id.action_download_xero -> {
            presenter.onDownloadXeroSelected()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept even when nothing is inflated, so later visibility calls find no items instead of a
        // stale menu.
        optionsMenu = menu
        if (!isViewReady()) {
            return
        }
        requireActivity().menuInflater.inflate(
            R.menu.view_invoice,
            menu
        )
        super.onCreateOptionsMenu(menu, inflater)
        // Every invalidation inflates a fresh menu, so the presenter reapplies item visibility
        // each time.
        presenter.onOptionsMenuCreated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_view_invoice,
            container,
            false
        )

        // The binding must exist before toolbar, loader, refresh and list setup run.
        setupToolbar()
        loader.attach(
            binding.scrollView,
            binding.progress,
            binding.refreshLayout
        )
        setupSwipeRefresh()
        setupRecyclerView()

        // Missing arguments fail fast with IllegalStateException, so the fragment is meant to be
        // built through newInstance.
        val projectId = arguments?.getString("extra-project-id")
            ?: throw IllegalStateException("ProjectID is required")

        val invoiceNumber = arguments?.getString("extra-invoice-id")
            ?: throw IllegalStateException("invoiceID is required")

        // From here on, the presenter drives what is rendered.
        presenter.loadInvoice(this, projectId, invoiceNumber)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the menu on each resume so it reflects the current menuEnabled flag.
        activity?.invalidateOptionsMenu()

    }
}
