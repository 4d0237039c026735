/*
 * Adapter for an expense list with an optional overview row on top, and with section headers
 * supplied to a decorator through DecoratorSource. updateData stores the chargeable expenses and
 * then the non-chargeable ones in a single list, keeps a count for each group, and copies the
 * invoice map. showHeader shifts every data position by one to make room for the overview row,
 * which shows totalAmount. getHeaderId assigns section ids, and bindHeader turns them into titles
 * using the stored counts.
 */
package com.obvedex.projects.ui.feature.allexpenses.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helpers.ExpenseFormatter;
import app.helpers.NumberFormatter;

import app.databinding.SummaryBinding;

import app.datetime.StringUtils;

import app.projects.viewholders.HeaderViewHolder;

import recycler.DecoratorSource;

import platform.ResourceProvider;

import expense.charge.ExpenseChargeKt;

public class AllExpensesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecoratorSource<HeaderViewHolder> {

    private final ResourceProvider settingsProvider;
    private final ExpenseClickListener clickListener;
    private final ExpenseFormatter amountFormatter;
    private boolean showHeader;
    private List<Expense> expenses = new ArrayList<>();
    private Map<String, Invoice> invoices = new HashMap<>();
    private double totalAmount;
    private int chargeableCount;
    private int nonChargeableCount;

    public AllExpensesRecyclerViewAdapter(ExpenseClickListener clickListener, ResourceProvider settingsProvider, ExpenseFormatter amountFormatter) {
        this.clickListener = clickListener;
        this.settingsProvider = settingsProvider;
        this.amountFormatter = amountFormatter;
    }

    private int toDataPosition(int position) {
        // Maps an adapter position to an index in expenses. Example: with showHeader true,
        // position 0 is the overview row and position 3 maps to index 2; with showHeader false,
        // positions map unchanged.
        return position - (showHeader ? 1 : 0);
    }

    // -1 for the overview row, 0 for chargeable and 1 for non-chargeable expenses
    @Override
    public long getHeaderId(int position) {
        if (showHeader && position == 0) {
            return -1;
        }

        // Each data row is classified on its own with ExpenseChargeKt.isChargeableExpense;
        // chargeableCount and nonChargeableCount are only used for the titles.
        return ExpenseChargeKt.isChargeableExpense(expenses.get(toDataPosition(position))) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        final int numExpenses = expenses.size();

        // The overview row is added only when there is at least one expense. Example: with
        // showHeader true, 2 chargeable and 1 non-chargeable expense give 4 items, while no
        // expenses give 0.
        if (!showHeader || numExpenses == 0) {
            return numExpenses;
        }

        return numExpenses + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means the overview row and 1 an expense row; onCreateViewHolder relies on the same
        // numbering.
        return showHeader && position == 0 ? 0 : 1;
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, int position) {
        final long type = getHeaderId(position);
        String header;
        // The overview row's id of -1 falls through to the default branch and gets an empty title.
        switch (((int) type)) {
            case 0: {
                header = holder.itemView.getResources().getString(
                        R.string.expense_list_header_chargeable,
                        chargeableCount);
                break;
            }
            case 1: {
                header = holder.itemView.getResources().getString(
                        R.string.expense_list_header_non_chargeable,
                        nonChargeableCount);
                break;
            }
            default: {
                header = "";
                break;
            }
        }

        holder.bind(header, false);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return HeaderViewHolder.create(parent);
    }

    public void updateData(List<Expense> chargeableExpenses, List<Expense> nonChargeableExpenses, Map<String, Invoice> invoices) {
        // The contents are copied into the adapter's own list and map, so later changes to the
        // caller's collections don't reach the adapter. Appending the chargeable expenses first
        // keeps each group contiguous under its header.
        expenses.clear();
        expenses.addAll(chargeableExpenses);
        expenses.addAll(nonChargeableExpenses);

        this.invoices.clear();
        this.invoices.putAll(invoices);

        chargeableCount = chargeableExpenses.size();
        nonChargeableCount = nonChargeableExpenses.size();

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpensesViewHolder) {
            Expense expense = expenses.get(toDataPosition(position));
            ((ExpensesViewHolder) holder).bind(expense);
        }
        if (holder instanceof OverviewViewHolder) {
            ((OverviewViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expense_overview, parent, false);
            return new OverviewViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_expenses, parent, false);
        return new ExpensesViewHolder(itemView);
    }

    public void setTotalAmount(double totalAmount) {
        // No change notification is sent here. A visible overview row shows the new total only
        // when it is bound again, for instance after updateData or setShowHeader.
        this.totalAmount = totalAmount;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    public interface ExpenseClickListener {
        void onExpenseClick(Expense expense);
    }

    class ExpensesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expense_item_summary_text)
        TextView summaryText;
        @BindView(R.id.expense_item_primary_text)
        TextView primaryText;
        @BindView(R.id.expense_item_invoiced_tag)
        TextView invoicedTag;
        @BindView(R.id.expense_item_amount_text)
        TextView amountText;

        public ExpensesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Expense expense) {
            primaryText.setText(expense.getName());

            // A missing total amount is shown as 0.0.
            final double itemTotal = expense.getTotalAmount() != null? expense.getTotalAmount().getValue() : 0.0;
            String formattedValue = amountFormatter.formatTotalAmount(itemTotal);
            amountText.setText(formattedValue);

            summaryText.setText(ExpenseFormatter.describeExpense(expense, settingsProvider));

            // The tag appears for linked and for awaiting expenses. For a linked expense it shows
            // the invoice number stored under the expense id, upper-cased in the default locale,
            // and falls back to the generic tag text when there is no invoice or its number is
            // null or blank.
            invoicedTag.setVisibility(expense.isLinkedToInvoice() || expense.isAwaitingInvoice() ? View.VISIBLE : View.GONE);
            if (expense.isLinkedToInvoice()) {
                final Invoice invoice = invoices.get(expense.getExpenseId());
                final String invoiceNumber = invoice != null
                        && !StringUtils.isNullOrBlank(invoice.getNumber())
                        ? invoice.getNumber().toUpperCase(Locale.getDefault())
                        : invoicedTag.getResources().getString(R.string.expense_list_invoiced_tag);
                invoicedTag.setText(invoiceNumber);
            } else if (expense.isAwaitingInvoice()) {
                invoicedTag.setText(R.string.expense_list_invoiced_tag);
            }

            // Holders are recycled, so each bind replaces the lambda, and a click reports the
            // expense shown at that moment.
            if (clickListener != null) {
                itemView.setOnClickListener(view -> onItemClick(expense, view));
            }
        }

        private void onItemClick(Expense expense, View view) {
            clickListener.onExpenseClick(expense);
        }
    }

    class OverviewViewHolder extends RecyclerView.ViewHolder {
        final SummaryBinding binding;

        OverviewViewHolder(View itemView) {
            super(itemView);
            binding = SummaryBinding.bind(itemView);
        }

        public void bind() {
            binding.getRoot().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            final String formattedAmount = NumberFormatter.TWO_DECIMALS.format(totalAmount);
            binding.setSummaryText(formattedAmount);

            // Applies the binding right away instead of on the next frame, so the row has its
            // total text when it is laid out.
            binding.executePendingBindings();
        }
    }
}
