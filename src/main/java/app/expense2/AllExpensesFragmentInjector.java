/*
 * Static setters that write the navigator, presenter and adapter into AllExpensesFragment's
 * protected fields, which they can reach because they share its package.
 */
package app.expense2;

import com.obvedex.projects.ui.feature.allexpenses.adapter.AllExpensesRecyclerViewAdapter;

import platform.ResourceProvider;

public final class AllExpensesFragmentInjector {

    public static void injectNavigator(AllExpensesFragment inst, ResourceProvider f) {
        inst.navigator = f;
    }

    public static void injectPresenter(AllExpensesFragment inst, AllExpensesPresenter f) {
        inst.presenter4 = f;
    }

    public static void injectAdapter(AllExpensesFragment inst, AllExpensesRecyclerViewAdapter f) {
        inst.adapter = f;
    }
}
