/*
 * Maps each expense menu action to its resource id; the presenter decides which ones to show.
 */
package app.quaretix;

import com.obvedex.projects.R;

public enum ExpenseAction {

	Edit(R.id.action_edit),
	Untrack(R.id.action_untrack),
	MarkAsInvoiced(R.id.action_mark_as_invoiced),
	UnmarkAsInvoiced(R.id.action_unmark_as_invoiced),
	Delete(R.id.action_delete);

	public final int actionId;

	ExpenseAction(int actionId) {this.actionId = actionId;}
}
