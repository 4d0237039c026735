/*
 * Loads which invoice methods a project allows and exposes them as clickable items. loadForProject
 * subscribes to the invoicing use case, and each emission rebuilds three items through
 * publishMethods. A click on any item sends an analytics event through the navigator and posts the
 * chosen method as a one-shot Event. All subscriptions live in one CompositeDisposable, which is
 * cleared on reload and when the ViewModel is cleared.
 */
package app.di2

import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.logging.AppLogger
import app.projectdetails.CanInvoiceUseCase
import app.support.Event
import app.ui.common.ObservableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import platform.AppNavigator

class InvoiceMethodPickerViewModel(
  private val getInvoiceMethodPickerUseCase: CanInvoiceUseCase,
  private val analyticsTracker: AppNavigator
) : ObservableViewModel(), InvoiceMethodPicker {
  private val methodsLive = MutableLiveData<List<MethodItem>>()
  private var currentMethods = methodsLive
  override val methods: MutableLiveData<List<MethodItem>>
    get() = currentMethods

  override val pickedMethod = MutableLiveData<Event<InvoiceMethod>>()

  private val disposables = CompositeDisposable()
  private var projectId: String? = null

  override fun loadForProject(projectId: String) {
    this.projectId = projectId
    // Clearing disposes the previous project's stream and the earlier item click subscriptions
    // before the new load starts.
    disposables.clear()
    disposables += getInvoiceMethodPickerUseCase
        .execute(projectId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onError = { AppLogger.logError(it) },
          onNext = { state ->
            publishMethods(state.canInvoiceDeposit, state.canInvoiceTasksOrExpenses)
          }
        )
  }

  override fun onCleared() {
    disposables.clear()
  }

  private fun trackMethodSelection(methodName: String) {
    analyticsTracker.navigateTo(AnalyticsEvent(methodName))
  }

  private fun publishMethods(canDepositEasy: Boolean, canInvoiceTasks: Boolean) {
    val depositMethod = MethodItemViewModel(InvoiceMethod.DEPOSIT, canDepositEasy)
    disposables += depositMethod.clicks.subscribe {
      trackMethodSelection("invoice-deposit")
      pickedMethod.postValue(Event(depositMethod.method))
    }
    val tasksMethod = MethodItemViewModel(InvoiceMethod.TASKS_N_EXPENSES, canInvoiceTasks)
    disposables += tasksMethod.clicks.subscribe {
      trackMethodSelection("invoice-tasks-expenses")
      pickedMethod.postValue(Event(tasksMethod.method))
    }
    // Project amount is always enabled, while the other two follow the use case flags.
    val amount = MethodItemViewModel(InvoiceMethod.PROJECT_AMOUNT, true)
    disposables += amount.clicks.subscribe {
      trackMethodSelection("invoice-project-amount")
      pickedMethod.postValue(Event(amount.method))
    }
    methodsLive.value = listOf(depositMethod, tasksMethod, amount)
  }
}
