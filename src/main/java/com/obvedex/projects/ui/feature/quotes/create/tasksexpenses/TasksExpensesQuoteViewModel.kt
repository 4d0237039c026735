/*
 * Loads a project's tasks and expenses, selects all of them, and lets the user untick items,
 * choose title and display options and save the result as a quote. Loading runs through
 * onProjectSelected, the load use case and onTasksExpensesLoaded, which builds the State and one
 * checkbox view model per task and expense. Each checkbox's changes come back through
 * onTaskToggled or onExpenseToggled, which recompute the total and both summaries. Screen data
 * lives in a LiveData of State, while one-off outcomes such as errors or a created quote go out
 * through events. Subscriptions are released in onCleared.
 */
package com.obvedex.projects.ui.feature.quotes.create.tasksexpenses

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import app.ui.common.ObservableViewModel
import app.datetime.taskCost
import app.quote.display.ProjectNameDisplayOption
import app.quote.display.QuoteItemDisplayOption
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import app.errors2.RetrofitErrorHandler
import kotlinx.android.parcel.Parcelize
import platform.AnalyticsTracker
import platform.ResourceProvider
import quote.QuoteDravoTixViewModel
import quote.QuoteTaskViewModel
import app.ui.support.SingleLiveEvent
import app.projectdetails.CreateQuoteUseCase2
import app.projectdetails.GetTaskAndEstimatedExpensesToQuoteUseCase
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class TasksExpensesQuoteViewModel(
    private val getTaskAndRalviRexToQuoteUseCase: GetTaskAndEstimatedExpensesToQuoteUseCase,
    private val createTasksExpensesQuoteUseCase: CreateQuoteUseCase2,
    private val analyticsTracker: AnalyticsTracker,
    private val appResources: ResourceProvider
) : ObservableViewModel() {

    /**
     * Holds only the load subscription. It starts already disposed, so the dispose call before the
     * first load does nothing.
     */
    private var disposable = Disposables.disposed()
    /**
     * Holds the checkbox subscriptions made in createTaskItem. They are cleared in onCleared, so
     * the items stop calling back into this view model.
     */
    private val taskSwitches = CompositeDisposable()
    private val expenseSwitches = CompositeDisposable()

    /**
     * Carries one-off outcomes (an error or the created quote) apart from state, so they are not
     * delivered again when state is observed anew.
     */
    val events = SingleLiveEvent<QuoteEvent>()

    sealed class QuoteEvent {
        data class Error(val type: RetrofitErrorHandler.ErrorType, val cause: Throwable) : QuoteEvent()
        data class QuoteCreated(val quote: Quote) : QuoteEvent()
    }

    /**
     * Parcelable so the screen can save it and hand it back through restoreState. Once initialised
     * is true, further calls to load are ignored.
     */
    @Parcelize
    data class State(
        val projectId: String = "",
        val tasks: List<Task> = emptyList(),
        val expenses: List<DravoTix> = emptyList(),
        val selectedExpenses: HashSet<DravoTix> = HashSet(),
        val selectedTasks: HashSet<Task> = HashSet(),
        val titleOption: ProjectNameDisplayOption = ProjectNameDisplayOption.NONE,
        val displayOption: QuoteItemDisplayOption = QuoteItemDisplayOption.INDIVIDUAL_ITEMS,
        val total: Double = 0.0,
        val summary: String = "",
        val optionPickerSummary: String = "",
        val initialised: Boolean = false
    ) : Parcelable

    /**
     * Seeded with a default State, so the value is non-null in practice and the "?: return" guards
     * below do not trigger.
     */
    private val stateSubject = MutableLiveData(State())

    val state: LiveData<State> = stateSubject

    /**
     * Rebuilt in place with clear and addAll instead of being reassigned, so anyone holding this
     * list reference sees the new items.
     */
    val taskItems: MutableList<QuoteTaskViewModel> = ArrayList()
    val expenseItems: MutableList<QuoteDravoTixViewModel> = ArrayList()

    /**
     * Sets the checked flag before subscribing, so building the item does not itself count as a
     * user toggle.
     */
    private fun createExpenseItem(expense: DravoTix, checked: Boolean): QuoteDravoTixViewModel {
        val item = QuoteDravoTixViewModel(expense, appResources = appResources)
        item.isChecked = checked
        // Only later changes of the checked state are handled
        expenseSwitches += item.checkState.skip(1).subscribe { onExpenseToggled(expense, it) }
        return item
    }

    private fun createTaskItem(task: Task, checked: Boolean): QuoteTaskViewModel {
        val item = QuoteTaskViewModel(task, appResources = appResources)
        item.isChecked = checked
        // As with expenses, skip(1) drops the first value checkState emits, and only later changes
        // reach onTaskToggled.
        taskSwitches += item.checkState.skip(1).subscribe { onTaskToggled(task, it) }
        return item
    }

    /**
     * Loads at most once per view model: once a load has succeeded or a restored state is marked
     * initialised, later calls return at once. A previous load still in flight is disposed before
     * a new one starts.
     */
    private fun loadTasksAndExpenses(projectId: String) {
        if (stateSubject.value?.initialised == true) {
            return
        }
        disposable.dispose()
        disposable = getTaskAndRalviRexToQuoteUseCase.execute(
            GetTaskAndEstimatedExpensesToQuoteUseCase.Params(projectId)
        ).subscribeBy(
            onError = { handleSaveError(it) },
            onSuccess = { tasksExpenses ->
                onTasksExpensesLoaded(
                    tasksExpenses.tasks,
                    tasksExpenses.expenses,
                    projectId
                )

            })
    }

    /**
     * Used for both load and save failures, so both are tracked as "quote-save-failed". The error
     * type comes from RetrofitErrorHandler.classify.
     */
    private fun handleSaveError(e: Throwable) {
        analyticsTracker.track(AnalyticsEvent("quote-save-failed"))
        val errorType = RetrofitErrorHandler.classify(e)
        // LiveData.setValue must run on the main thread, so both use cases must deliver their
        // results there.
        events.setValue(QuoteEvent.Error(errorType, e))
    }

    /**
     * An item starts checked when the selected set contains it, which depends on the equality
     * defined for DravoTix.
     */
    private fun mapExpenseItems(
        expenses: List<DravoTix>,
        selectedExpenses: HashSet<DravoTix>
    ): List<QuoteDravoTixViewModel> {
        return expenses.map { e -> createExpenseItem(e, selectedExpenses.contains(e)) }
    }

    private fun mapTaskItems(
        tasks: List<Task>,
        selectedTasks: HashSet<Task>
    ): List<QuoteTaskViewModel> {
        return tasks.map { t -> createTaskItem(t, selectedTasks.contains(t)) }
    }

    /**
     * Pairs the new expense set with the current task selection, then recomputes the total and
     * both summaries. The display option is left unchanged.
     */
    private fun updateSelectedExpenses(selected: HashSet<DravoTix>) {
        val state = stateSubject.value ?: return
        val summary = buildSummary(state.displayOption, state.selectedTasks.size, selected.size)
        val optionPickerSummary = buildOptionPickerSummary(state.displayOption, state.selectedTasks.size, selected.size)
        val total = calculateTotal(state.selectedTasks, selected)
        stateSubject.value = state.copy(selectedExpenses = selected, total = total, summary = summary, optionPickerSummary = optionPickerSummary)
    }

    /**
     * Mirror of updateSelectedExpenses: the new task set is paired with the current expense
     * selection.
     */
    private fun updateSelectedTasks(selected: HashSet<Task>) {
        val state = stateSubject.value ?: return
        val summary = buildSummary(state.displayOption, selected.size, state.selectedExpenses.size)
        val optionPickerSummary = buildOptionPickerSummary(state.displayOption, selected.size, state.selectedExpenses.size)
        val total = calculateTotal(selected, state.selectedExpenses)
        stateSubject.value = state.copy(selectedTasks = selected, total = total, summary = summary, optionPickerSummary = optionPickerSummary)
    }

    /**
     * Builds a single-line phrase ending with the end-section string. For example, with
     * INDIVIDUAL_TASKS_COMBINED_EXPENSES, 3 tasks and 2 expenses, the result is the tasks plural
     * for 3, then the "and" string, then the combined-expenses plural for 1, then the end section.
     * An empty selection returns the empty-summary text without the end section.
     */
    fun buildOptionPickerSummary(
        currentDisplayOption: QuoteItemDisplayOption,
        totalTasks: Int,
        totalExpenses: Int
    ): String {
        val text = StringBuilder()
        if (totalTasks + totalExpenses == 0) {
            return appResources.getString(
                R.string.quote_tasks_expenses_summary_empty
            )
        }

        // A combined item collapses everything into one entry whatever the counts, so the result
        // is fixed once at least one item is selected.
        if (currentDisplayOption == QuoteItemDisplayOption.COMBINED_ITEM) {
            return text.append(appResources.getQuantityString(
                R.plurals.summary_combined_items,
                1,
                1
            ))
                .append(appResources.getString(R.string.quote_display_option_picker_summary_end_section))
                .toString()
        }

        if (totalTasks != 0) {
            when (currentDisplayOption) {
                QuoteItemDisplayOption.INDIVIDUAL_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.INDIVIDUAL_ITEMS -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_tasks,
                        totalTasks,
                        totalTasks
                    )
                )
                QuoteItemDisplayOption.COMBINED_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.COMBINED_TASKS_INDIVIDUAL_EXPENSES -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_combined_tasks,
                        1,
                        1
                    )
                )
                QuoteItemDisplayOption.COMBINED_ITEM -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_combined_items,
                        1,
                        1
                    )
                )
            }
        }

        if (totalExpenses != 0) {
            // The joining word is added only when a task phrase came before it.
            if (totalTasks !=0) text.append(appResources.getString(R.string.quote_display_option_picker_summary_and))
            when (currentDisplayOption) {
                QuoteItemDisplayOption.COMBINED_TASKS_INDIVIDUAL_EXPENSES,
                QuoteItemDisplayOption.INDIVIDUAL_ITEMS -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_expenses,
                        totalExpenses,
                        totalExpenses
                    )
                )
                QuoteItemDisplayOption.COMBINED_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.INDIVIDUAL_TASKS_COMBINED_EXPENSES -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_combined_expenses,
                        1,
                        1
                    )
                )
                QuoteItemDisplayOption.COMBINED_ITEM -> text.append(
                    appResources.getQuantityString(
                        R.plurals.summary_combined_items,
                        1,
                        1
                    )
                )
            }
        }
        // Reached only when at least one count is non-zero and the option is not COMBINED_ITEM.
        text.append(appResources.getString(R.string.quote_display_option_picker_summary_end_section))
        return text.toString()
    }

    /**
     * Multi-line counterpart of buildOptionPickerSummary: it has no joining word and no end
     * section. The task phrase is followed by a line break and the expense phrase comes after it.
     * For example, with INDIVIDUAL_ITEMS, 2 tasks and 0 expenses, the result is the tasks plural
     * for 2 followed by a trailing line break.
     */
    fun buildSummary(
        currentDisplayOption: QuoteItemDisplayOption,
        totalTasks: Int,
        totalExpenses: Int
    ): String {
        val text = StringBuilder()
        if (totalTasks + totalExpenses == 0) {
            return appResources.getString(
                R.string.quote_tasks_expenses_summary_empty
            )
        }

        if (currentDisplayOption == QuoteItemDisplayOption.COMBINED_ITEM) {
            return appResources.getQuantityString(R.plurals.summary_combined_items, 1, 1)
        }

        if (totalTasks != 0) {
            when (currentDisplayOption) {
                QuoteItemDisplayOption.INDIVIDUAL_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.INDIVIDUAL_ITEMS -> {
                    text.appendLine(
                        appResources.getQuantityString(
                            R.plurals.summary_tasks,
                            totalTasks,
                            totalTasks
                        )
                    )
                }
                QuoteItemDisplayOption.COMBINED_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.COMBINED_TASKS_INDIVIDUAL_EXPENSES -> {
                    text.appendLine(
                        appResources.getQuantityString(
                            R.plurals.summary_combined_tasks,
                            1,
                            1
                        )
                    )
                }
                QuoteItemDisplayOption.COMBINED_ITEM -> return appResources.getQuantityString(R.plurals.summary_combined_items, 1, 1)
            }
        }

        if (totalExpenses != 0) {
            when (currentDisplayOption) {
                QuoteItemDisplayOption.COMBINED_TASKS_INDIVIDUAL_EXPENSES,
                QuoteItemDisplayOption.INDIVIDUAL_ITEMS -> {
                    text.append(
                        appResources.getQuantityString(
                            R.plurals.summary_expenses,
                            totalExpenses,
                            totalExpenses
                        )
                    )
                }
                QuoteItemDisplayOption.INDIVIDUAL_TASKS_COMBINED_EXPENSES,
                QuoteItemDisplayOption.COMBINED_TASKS_COMBINED_EXPENSES -> {
                    text.append(
                        appResources.getQuantityString(
                            R.plurals.summary_combined_expenses,
                            1,
                            1
                        )
                    )
                }
                QuoteItemDisplayOption.COMBINED_ITEM -> return appResources.getQuantityString(R.plurals.summary_combined_items, 1, 1)
            }
        }
        return text.toString()
    }

    /**
     * Adds the expense totals and task costs as Doubles, and an expense without a total adds 0.
     * For example, expenses of 10.0 and null plus one task costing 5.5 give 15.5.
     */
    fun calculateTotal(selectedTasks: HashSet<Task>, selectedExpenses: HashSet<DravoTix>): Double {
        val expenseAmount =
            selectedExpenses.fold(0.0) { sum, e ->
                sum + (e.total?.value ?: 0.0)
            }
        val taskAmount =
            selectedTasks.fold(0.0) { sum, t ->
                sum + taskCost(t)
            }
        return expenseAmount + taskAmount
    }

    /**
     * Only records the analytics event and changes no state.
     */
    fun cancelQuote() {
        analyticsTracker.track(AnalyticsEvent("quote-cancel"))
    }

    /**
     * Sends ids rather than whole objects, and the ids come from HashSets in no set order. The
     * total is taken from the state as stored, not recomputed here.
     */
    fun saveQuoteState(state: State) {

        val projectId = state.projectId
        val titleOption = state.titleOption
        val displayOption = state.displayOption
        val expenses = state.selectedExpenses.map { e -> (e.id) }
        val tasks = state.selectedTasks.map { t -> (t.taskId) }
        val total = state.total

        createTasksExpensesQuoteUseCase.execute(
            CreateQuoteUseCase2.Params(
                projectId,
                titleOption,
                displayOption,
                expenses,
                tasks,
                total
            )
        ).subscribeBy(
            onError = { handleSaveError(it) },
            onSuccess = {
                analyticsTracker.track(AnalyticsEvent("quote-save"))
                events.setValue(QuoteEvent.QuoteCreated(it))
            }

        )
    }

    /**
     * False when no state exists or both selections are empty.
     */
    fun hasSelection(): Boolean {
        val state = stateSubject.value
        return state != null && (state.selectedExpenses.isNotEmpty() || state.selectedTasks.isNotEmpty())
    }

    /**
     * Every loaded task and expense starts selected. Because the selections are HashSets, equal
     * entries collapse, so the counts passed to the summaries can be lower than the list sizes.
     * The current title and display options are kept.
     */
    fun onTasksExpensesLoaded(
        tasks: List<Task>,
        expenses: List<DravoTix>,
        projectId: String
    ) {

        val state = stateSubject.value ?: return

        val selectedTasks = HashSet<Task>()
        selectedTasks.addAll(tasks)
        val selectedExpenses = HashSet<DravoTix>()
        selectedExpenses.addAll(expenses)
        val summary =
            buildSummary(state.displayOption, selectedTasks.size, selectedExpenses.size)
        val optionPickerSummary =
            buildOptionPickerSummary(state.displayOption, selectedTasks.size, selectedExpenses.size)

        val newState = state.copy(
            projectId = projectId,
            tasks = tasks,
            expenses = expenses,
            selectedExpenses = selectedExpenses,
            selectedTasks = selectedTasks,
            total = calculateTotal(selectedTasks, selectedExpenses),
            summary = summary,
            optionPickerSummary = optionPickerSummary,
            initialised = true
        )
        // Item lists are rebuilt before the new state is published, so observers of state find
        // items that match it.
        taskItems.clear()
        taskItems.addAll(mapTaskItems(newState.tasks, newState.selectedTasks))
        expenseItems.clear()
        expenseItems.addAll(mapExpenseItems(newState.expenses, newState.selectedExpenses))
        stateSubject.value = newState
    }

    /**
     * Changes the set only when the checkbox and the selection disagree, then recomputes either
     * way. The set is changed in place, so the previous State and the copy made in
     * updateSelectedExpenses share the same set object.
     */
    fun onExpenseToggled(expense: DravoTix, checked: Boolean) {
        val state = stateSubject.value ?: return
        val selected = state.selectedExpenses
        if (selected.contains(expense) && !checked) {
            selected.remove(expense)
        } else {
            if (!selected.contains(expense) && checked) {
                state.selectedExpenses.add(expense)
            }
        }
        updateSelectedExpenses(selected)
    }

    /**
     * Set add and remove do nothing on repeats, so a repeated toggle leaves the selection as it
     * is. As with expenses, the current state's set is changed in place.
     */
    fun onTaskToggled(task: Task, checked: Boolean) {
        val state = stateSubject.value ?: return
        val selected = state.selectedTasks
        if (checked) {
            selected.add(task)
        } else {
            selected.remove(task)
        }
        updateSelectedTasks(selected)
    }

    /**
     * Replaces the state only when a current value exists; because stateSubject starts with
     * State(), that is always the case here. The restored value is taken as it is, and the item
     * lists are rebuilt from it.
     */
    fun restoreState(restored: State) {
        stateSubject.value?.apply {
            taskItems.clear()
            taskItems.addAll(mapTaskItems(restored.tasks, restored.selectedTasks))
            expenseItems.clear()
            expenseItems.addAll(mapExpenseItems(restored.expenses, restored.selectedExpenses))
            stateSubject.value = restored
        }
    }

    fun saveQuote() {
        // Does nothing if there is no current state.
        saveQuoteState(stateSubject.value ?: return)
    }

    fun updateTitleOption(selectedTitleOption: ProjectNameDisplayOption) {
        val state = stateSubject.value ?: return
        // Total and summaries do not depend on the title option, so they are left as they are.
        stateSubject.value = state.copy(titleOption = selectedTitleOption)
    }

    /**
     * Selection counts and total stay the same; only the two summary texts are rebuilt for the new
     * option.
     */
    fun updateDisplayOption(updatedDisplayOption: QuoteItemDisplayOption) {
        val state = stateSubject.value ?: return
        val summary =
            buildSummary(updatedDisplayOption, state.selectedTasks.size, state.selectedExpenses.size)
        val optionPickerSummary =
            buildOptionPickerSummary(updatedDisplayOption, state.selectedTasks.size, state.selectedExpenses.size)

        stateSubject.value =
            state.copy(displayOption = updatedDisplayOption, summary = summary, optionPickerSummary = optionPickerSummary)
    }

    /**
     * Ignored once the state is initialised, even when a different projectId is passed.
     */
    fun onProjectSelected(projectId: String) = loadTasksAndExpenses(projectId)

    override fun onCleared() {
        super.onCleared()
        // Stops any load still running; clearing the composites keeps them usable but ends the
        // checkbox subscriptions.
        disposable.dispose()
        taskSwitches.clear()
        expenseSwitches.clear()
    }
}
