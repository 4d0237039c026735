/*
 * Mutable holder for the project id of the expenses screen.
 */
package app.expense2;

public class ExpensesState {

    public String projectId;

    public ExpensesState(String projectId) {
        this.projectId = projectId;
    }
}
