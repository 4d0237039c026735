/*
 * Immutable pair of project and expense ids that the detail presenter loads and refreshes by.
 */
package app.quaretix;

public class ExpenseKey {

    public final String projectId;
    public final String expenseId;

    public ExpenseKey(String projectId, String expenseId) {
        this.projectId = projectId;
        this.expenseId = expenseId;
    }
}
