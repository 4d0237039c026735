/*
 * Feeds a RecyclerView with expense rows showing name, cost and progress toward the estimate,
 * optionally preceded by one overview row with the formatted total. When the overview is shown,
 * every adapter position shifts by one, and toDataPosition undoes that shift before indexing
 * expenses. As a DecoratorSource it labels rows as chargeable or non-chargeable through
 * getHeaderId and bindHeader, using counts taken when the list is set. Row clicks go to the
 * optional listener.
 */
package app.projects.expense

import amount.asDoubleValue
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DravoTixOverviewBinding
import app.databinding.ListItemDravoTixBinding
import app.helpers.ExpenseFormatter
import app.projectdetails.SimplifiedDravoTix
import app.projects.viewholders.HeaderViewHolder
import com.obvedex.projects.R
import recycler.DecoratorSource
import kotlin.math.min
import kotlin.math.roundToInt
import platform.ResourceProvider
import totals.TotalAmount

class ExpenseEstimateAdapter(
  private val expenseUtils: ExpenseFormatter,
  private val appResources: ResourceProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DecoratorSource<HeaderViewHolder> {
  private var chargeableCount: Int = 0
  private var nonChargeableCount: Int = 0
  var listener: ExpenseClickListener? = null

  /**
   * Setting this does not notify the adapter, so the overview shows a new total only on its next
   * bind.
   */
  var summary: TotalAmount? = null

  /**
   * Counts are derived before the field changes, so headers read matching values once
   * notifyDataSetChanged runs; three expenses with two chargeable give counts 2 and 1.
   */
  var expenses: List<SimplifiedDravoTix> = listOf()
    set(value) {
      chargeableCount = value.filter { it.isChargeable }.count()
      nonChargeableCount = value.size - chargeableCount
      field = value
      notifyDataSetChanged()
    }

  var showOverview: Boolean = false
    set(value) {
      // The overview row changes the meaning of every position, so the whole data set is
      // invalidated.
      field = value
      notifyDataSetChanged()
    }

  /**
   * Position 0 is the overview when it is shown; any other position takes its id from its
   * expense's chargeable flag.
   */
  override fun getHeaderId(position: Int): Long {
    if (showOverview && position == 0) {
      return ITEM_ID_OVERVIEW
    }
    val item = expenses[toDataPosition(position)]
    return if (item.isChargeable) ITEM_ID_CHARGEABLE else ITEM_ID_NON_CHARGEABLE
  }

  private fun toDataPosition(position: Int): Int {
    // With the overview shown, adapter position 3 maps to expenses index 2.
    return position - if (showOverview) 1 else 0
  }

  override fun getItemCount(): Int {
    val itemCount = expenses.size
    // The overview row is added only when there is at least one expense, so an empty list yields
    // zero rows even with showOverview set.
    return if (showOverview && itemCount != 0) itemCount + 1 else itemCount
  }

  override fun getItemViewType(position: Int): Int {
    if (showOverview && position == 0) {
      return VIEW_TYPE_OVERVIEW
    }
    return VIEW_TYPE_EXPENSE
  }

  override fun bindHeader(viewholder: HeaderViewHolder, i: Int) {
    val res = viewholder.itemView.resources
    val headerId = getHeaderId(i)
    // The overview id falls to the else branch and gets an empty title.
    val title = when (headerId) {
      ITEM_ID_CHARGEABLE -> res.getString(R.string.expense_list_header_chargeable, chargeableCount)
      ITEM_ID_NON_CHARGEABLE -> res.getString(R.string.expense_list_header_non_chargeable, nonChargeableCount)
      else -> ""
    }
    viewholder.bind(title, false)
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
    return HeaderViewHolder.create(parent)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    // The overview holder needs no position because it reads summary from the adapter.
    if (holder is DravoTixOverviewViewHolder) {
      holder.bindSummary()
    } else if (holder is DravoTixViewHolder) {
      val item = expenses[toDataPosition(i)]
      holder.bind(item)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      VIEW_TYPE_OVERVIEW -> {
        val view = inflater.inflate(R.layout.layout_estimated_expense_overview, parent, false)
        DravoTixOverviewViewHolder(view)
      }
      else -> {
        val view = inflater.inflate(R.layout.list_item_estimated_expense, parent, false)
        DravoTixViewHolder(view)
      }
    }
  }

  inner class DravoTixOverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = DravoTixOverviewBinding.bind(itemView)

    fun bindSummary() {
      binding.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      val costAsString = summary?.run {
        expenseUtils.formatTotalAmount(amount.value)
      } ?: "-"
      binding.setTitle(costAsString)
      // Applies the title immediately rather than on the next frame, so the row is correct when it
      // is laid out.
      binding.executePendingBindings()
    }
  }

  inner class DravoTixViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListItemDravoTixBinding.bind(itemView)

    fun bind(expense: SimplifiedDravoTix) {
      val estimatedAmount = expense.totalEstimated.asDoubleValue()
      val estimatedAmountText = expenseUtils.formatTotalAmount(estimatedAmount)
      val cost = expense.totalCost.asDoubleValue()
      val formattedCost = expenseUtils.formatTotalAmount(cost)

      binding.primaryText.text = expense.name
      binding.amountText.text = formattedCost
      // The bar is drawn only for a positive estimate; otherwise it is removed from the layout.
      if (estimatedAmount > 0) {
        binding.progressBar.visibility = View.VISIBLE
        // normalize in [0, 100]
        binding.progressBar.max = 100
        // The ratio is capped at 100: cost 40 against an estimate of 80 gives 50, while cost 150
        // against 100 gives 100 and picks the over-estimate color.
        val percent = min(100.0, (cost / estimatedAmount) * 100.0).roundToInt()
        binding.progressBar.progress = percent
        val colorId = if (cost > estimatedAmount) {
          R.color.color_progess_indicator_over_estimate
        } else {
          R.color.color_progess_indicator_under_estimate
        }
        val color = appResources.getColor(colorId)
        tintProgress(color)
      } else {
        binding.progressBar.visibility = View.GONE
      }
      // Only an estimate of exactly 0.0 selects the no-estimate text.
      val summaryText = if (estimatedAmount == 0.0) {
        // when estimated amount is not entered
        appResources.getFormattedString(R.string.estimated_expense_no_estimate, expense.trackedExpenses)
      } else if (cost > estimatedAmount) {
        // when the cost exceeds the estimated amount
        val amountOverEstimate = expenseUtils.formatTotalAmount(cost - estimatedAmount)
        // The over-estimate string is parsed as HTML, so its markup is rendered; cost 150 against
        // 100 reports the formatted 50.
        HtmlCompat.fromHtml(
          appResources.getFormattedString(
            R.string.estimated_expense_over_estimate,
            amountOverEstimate,
            expense.trackedExpenses
          ),
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      } else {
        // when the cost is within the estimated amount
        appResources.getFormattedString(
          R.string.estimated_expense_less_than_estimate,
          estimatedAmountText,
          expense.trackedExpenses
        )
      }
      binding.summaryText.text = summaryText
      // The listener is set again on every bind, so a recycled view reports the expense it now
      // shows; a null listener makes clicks do nothing.
      binding.root.setOnClickListener { listener?.onExpenseSelected(expense) }
    }

    /**
     * Tints the progress layer of the progress bar's drawable with the given color
     */
    private fun tintProgress(color: Int) {
      // Only layered drawables are tinted; any other progress drawable keeps its colors.
      if (binding.progressBar.progressDrawable is LayerDrawable) {
        val progress = binding.progressBar.progressDrawable as LayerDrawable
        progress.findDrawableByLayerId(android.R.id.progress)?.let {
          // mutate() so the color change does not affect other users of this drawable
          it.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
      }
    }
  }

  interface ExpenseClickListener {
    fun onExpenseSelected(expense: SimplifiedDravoTix)
  }

  companion object {
    private const val VIEW_TYPE_OVERVIEW = 0
    private const val VIEW_TYPE_EXPENSE = 1
    /**
     * The -1 id keeps the overview apart from both expense group ids.
     */
    private const val ITEM_ID_OVERVIEW: Long = -1
    private const val ITEM_ID_CHARGEABLE: Long = 0
    private const val ITEM_ID_NON_CHARGEABLE: Long = 1
  }

}
