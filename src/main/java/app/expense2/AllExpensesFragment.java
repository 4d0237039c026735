/*
 * Shows a project's expenses in a recycler list, driven by an injected presenter that calls back
 * through the view methods to show expenses, the total, the header and the empty state.
 * newInstance stores the project id in the arguments. onCreateView reads the id into an
 * ExpensesState and attaches the presenter, and onDestroyView detaches it. The injected adapter is
 * returned both as the adapter and as the decorator source. Swipe, retry and secondary-text clicks
 * all end in onRefresh, which forwards to the host activity when it implements OnRefreshListener.
 */
package app.expense2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;
import com.obvedex.projects.ui.feature.allexpenses.adapter.AllExpensesRecyclerViewAdapter;
import com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseActivity;

import java.util.List;
import java.util.Map;

import app.datetime.StringUtils;
import app.ui2.BaseRecyclerFragment;
import expense.ViewExpenseParams;
import imagepicker.ImagePickerListener;
import injection.FragmentInjector;
import recycler.DecoratorSource;
import platform.ResourceProvider;

public class AllExpensesFragment extends BaseRecyclerFragment<AllExpensesRecyclerViewAdapter> implements AllExpensesView, ImagePickerListener, SwipeRefreshLayout.OnRefreshListener {

    // true once the screen has been resumed or restored from a saved state
    private boolean loaded;
    /**
     * Set through AllExpensesFragmentInjector, which onAttach triggers before the base class
     * attaches.
     */
    protected ResourceProvider navigator;
    /**
     * Must be set before onCreateView, which attaches it with the screen's ExpensesState.
     */
    protected AllExpensesPresenter presenter4;
    protected AllExpensesRecyclerViewAdapter adapter;
    /**
     * Holds the host context only when it implements OnRefreshListener, and is cleared in
     * onDestroy.
     */
    private OnRefreshListener refreshListener;

    private void onRefreshClicked(View v) {
        onRefresh();
    }

    private void onErrorRetryClicked(View v) {
        onRefresh();
    }

    /**
     * Rejects a null or blank id before any fragment is built, e.g. "  " throws
     * IllegalStateException; the id goes under the same key onCreateView reads.
     */
    public static AllExpensesFragment newInstance(final String projectId) {
        if (StringUtils.isNullOrBlank(projectId)) {
            throw new IllegalStateException("Must provide a valid project id. " + projectId + " is not valid");
        }
        final AllExpensesFragment fragment = new AllExpensesFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("project-id-key", projectId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onScreenResumed() {
        // On the first resume after a fresh create, loaded is false, so true ^ false asks the
        // presenter to refresh; later resumes, and any resume after a restore, pass false.
        presenter4.setRefreshing(true ^ loaded);
        loaded = true;
    }

    @Override
    protected String getScreenName() {
        return "project-expenses";
    }

    @Override
    public void onRefresh() {
        // With no listening host, a refresh request does nothing.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return v -> onRefreshClicked(v);
    }

    @Override
    protected OnRefreshListener createRefreshListener() {
        // The fragment itself is the swipe listener, so gestures reach onRefresh.
        return this;
    }

    @Override
    public void showExpenses(List<Expense> expenses, List<Expense> headerExpenses, Map<String, Invoice> invoices) {
        // Resets the base state before the adapter receives the three collections.
        resetPresenter();
        adapter.updateData(expenses, headerExpenses, invoices);
    }

    @Override
    protected void setUpRecyclerView() {
        super.setUpRecyclerView();
        setSecondaryTextClickListener(view -> onErrorRetryClicked(view));
    }

    @Override
    protected DecoratorSource createPresenter() {
        // The injected adapter doubles as the decorator source.
        return createAdapter();
    }

    @Override
    public void dismiss() {
        // Dismissing is forwarded to the presenter as a refresh.
        presenter4.onRefresh();
    }

    @Override
    protected AllExpensesRecyclerViewAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void showEmptyState() {
        // Stops the refresh spinner first, then hands the base class the empty-state image and
        // primary text.
        setRefreshing(false);
        onPageScrolled(R.drawable.empty_state_expenses);
        onCountChanged(R.string.expense_list_empty_state_primary_text);
        onPageSelected(-1);
    }

    @Override
    public void showTotal(double total) {
        adapter.setTotalAmount(total);
    }

    @Override
    public void showExpenseDetails(Expense expense) {

        final ComponentActivity activity = getActivity();

        // Returns without building an intent once the fragment no longer has an activity.
        if (activity == null) {
            return;
        }

        final ExpensesState state = presenter4.getState();
        // The project id comes from the presenter's state, which onCreateView built from the
        // arguments.
        final ViewExpenseParams params = new ViewExpenseParams(state.projectId, expense.getExpenseId(), expense.isLinkedToInvoice());

        // 328 is the request code for viewing an expense
        activity.startActivityForResult(ViewExpenseActivity.newIntent(getActivity(), params), 328);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are set before the base class
        // attaches.
        FragmentInjector.inject(this);
        super.onAttach(context);
        if (context instanceof OnRefreshListener) {
            refreshListener = (OnRefreshListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        showEmptyState();

        // A non-null saved state marks a restore, so the next resume does not request a refresh.
        loaded = savedInstanceState != null;

        // Requires creation through newInstance, which supplies the arguments and the project id.
        final ExpensesState state = new ExpensesState(getArguments().getString("project-id-key"));
        presenter4.attachView(this, state);
        return view;
    }

    @Override
    public void onDestroy() {
        refreshListener = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the presenter before the base view is torn down pairs it with attachView in
        // onCreateView.
        presenter4.detachView();
        super.onDestroyView();
    }

    @Override
    public void showHeader(boolean isShown) {
        adapter.setShowHeader(isShown);
    }
}
