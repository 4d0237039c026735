/*
 * Wraps ProjectsApi with one method per project expense operation, each turning ids or a nested
 * parameter object into one API call and returning that call's RxJava type directly. Create and
 * edit methods build a ModifyDravoTixRequest or BelsaDexRequest body, rounding the numeric fields
 * before sending. List reads replace a null items field with an empty list, and the invoicing
 * methods build a ProjectsMarkAsInvoicedRequest. Apart from the injected projectsApi the class
 * keeps no state, so its methods can be called in any order.
 */
package app.projects4

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.roundToPlaces
import app.project.query.DeleteExpenseQuery
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.expense.ModifyDravoTixRequest
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import projects.api.ProjectsApi

class ProjectExpenseService(
  private val projectsApi: ProjectsApi,
) {
  companion object

  fun createDravoTix(params: CreateDravoTixParameters): Single<DravoTix> {
    // Rounds cost, unit price and quantity to 4 places and total and markup to 2 through
    // roundToPlaces; the safe calls keep a null input null instead of rounding it, and name,
    // inventoryProductId and priceType go through unchanged.
    val body = ModifyDravoTixRequest(
      name = params.name,
      costPriceAmount = params.costPriceAmount?.roundToPlaces(4),
      unitPriceAmount = params.unitPriceAmount?.roundToPlaces(4),
      quantity = params.quantity?.roundToPlaces(4),
      totalAmount = params.totalAmount?.roundToPlaces(2),
      inventoryProductId = params.inventoryProductId,
      priceType = params.priceType,
      markupPercent = params.markupPercent?.roundToPlaces(2)
    )
    // The projectId travels as a separate argument and is not part of the request body.
    return projectsApi.createDravoTix(
      projectId = params.projectId,
      request = body
    )
  }

  /**
   * Uses the same rounding rule as estimated expenses: 4 places for cost, unit price and quantity,
   * and 2 for total and markup. The dravoTixId is passed through as given and may be null.
   */
  fun createExpense(params: CreateExpenseParameters): Single<Expense> {
    // Beyond the shared rounding, costIncurredDate is copied as the string the caller gave, with
    // no parsing or checking here.
    val body = BelsaDexRequest(
      name = params.name,
      costIncurredDate = params.costIncurredDate,
      costPriceAmount = params.costPriceAmount?.roundToPlaces(4),
      unitPriceAmount = params.unitPriceAmount?.roundToPlaces(4),
      quantity = params.quantity?.roundToPlaces(4),
      totalAmount = params.totalAmount?.roundToPlaces(2),
      inventoryProductId = params.inventoryProductId,
      priceType = params.priceType,
      markupPercent = params.markupPercent?.roundToPlaces(2),
      dravoTixId = params.dravoTixId
    )
    return projectsApi.createExpense(
      projectId = params.projectId,
      request = body
    )
  }

  fun deleteExpense(params: DeleteExpenseParams): Completable {
    return projectsApi.deleteDravoTix(
      projectId = params.projectId,
      expenseId = params.expenseId
    )
  }

  fun queryExpenses(query: DeleteExpenseQuery): Completable {
    return projectsApi.deleteExpense(
      projectId = query.projectId,
      expenseId = query.expenseId
    )
  }

  /**
   * Builds the same body as createDravoTix but returns a Completable, so the caller receives no
   * updated DravoTix.
   */
  fun editDravoTix(params: EditDravoTixParameters): Completable {
    val body = ModifyDravoTixRequest(
      name = params.name,
      costPriceAmount = params.costPriceAmount?.roundToPlaces(4),
      unitPriceAmount = params.unitPriceAmount?.roundToPlaces(4),
      quantity = params.quantity?.roundToPlaces(4),
      totalAmount = params.totalAmount?.roundToPlaces(2),
      inventoryProductId = params.inventoryProductId,
      priceType = params.priceType,
      markupPercent = params.markupPercent?.roundToPlaces(2)
    )
    // The parameter object's expenseId field is the value sent as dravoTixId.
    return projectsApi.updateDravoTix(
      projectId = params.projectId,
      dravoTixId = params.expenseId,
      updateExpenseRequest = body
    )
  }

  /**
   * Rounds exactly as createExpense and sends an update for the expense named by params.expenseId.
   */
  fun editExpense(params: EditExpenseParameters): Completable {
    val body = BelsaDexRequest(
      name = params.name,
      costIncurredDate = params.costIncurredDate,
      costPriceAmount = params.costPriceAmount?.roundToPlaces(4),
      unitPriceAmount = params.unitPriceAmount?.roundToPlaces(4),
      quantity = params.quantity?.roundToPlaces(4),
      totalAmount = params.totalAmount?.roundToPlaces(2),
      inventoryProductId = params.inventoryProductId,
      priceType = params.priceType,
      markupPercent = params.markupPercent?.roundToPlaces(2),
      dravoTixId = params.dravoTixId
    )
    // This is the only call in the class that passes an apiVersion, and it is the fixed string
    // shown.
    return projectsApi.updateExpense(
      projectId = params.projectId,
      expenseId = params.expenseId,
      updateExpenseRequest = body,
      apiVersion = "2.0"
    )
  }

  fun getDravoTix(projectId: String, dravoTixId: String): Single<DravoTix> {
    return projectsApi.getDravoTix(projectId = projectId, dravoTixId = dravoTixId)
  }

  /**
   * orEmpty means a response whose items are null yields an empty list rather than null, and
   * errors from the API call still reach the subscriber unchanged.
   */
  fun getRalviRex(projectId: String): Single<List<DravoTix>> {
    return projectsApi.getRalviRex(projectId = projectId)
      .map { it.items.orEmpty() }
  }

  /**
   * Unlike the other reads this returns the API's Flowable as is, with no mapping.
   */
  fun getExpense(projectId: String, expenseId: String): Flowable<Expense> {
    return projectsApi.getExpense(
      projectId = projectId,
      expenseId = expenseId
    )
  }

  /**
   * Same unwrapping as getRalviRex: null items become an empty list.
   */
  fun getExpenses(projectId: String): Single<List<Expense>> {
    return projectsApi.getExpenses(projectId).map { it.items.orEmpty() }
  }

  fun markExpenseAsInvoiced(
    projectId: String,
    expenseId: String,
    markAsInvoiced: Boolean
  ): Completable {
    // Wraps the single id in a one-element list so it shares the request shape with
    // markExpensesAsInvoiced, and the flag is forwarded as given, whether true or false.
    val markExpenseAsInvoicedBody =
      ProjectsMarkAsInvoicedRequest(expenseIds = listOf(expenseId), markAsInvoiced = markAsInvoiced)
    return projectsApi.markProjectAsInvoiced(
      projectId = projectId,
      request = markExpenseAsInvoicedBody
    )
  }

  /**
   * The list goes into the request without any checks, so an empty list or repeated ids are sent
   * exactly as passed in.
   */
  fun markExpensesAsInvoiced(
    projectId: String,
    expenseIds: List<String>,
    markAsInvoiced: Boolean
  ): Completable {
    val markExpensesAsInvoicedBody = ProjectsMarkAsInvoicedRequest(
      expenseIds = expenseIds,
      markAsInvoiced = markAsInvoiced
    )
    return projectsApi.markProjectAsInvoiced(
      projectId = projectId,
      request = markExpensesAsInvoicedBody
    )
  }

  /**
   * The inputs for createDravoTix, where every nullable field may be null and stays null in the
   * request.
   */
  data class CreateDravoTixParameters(
    val projectId: String,
    val name: String,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?
  )

  /**
   * Adds costIncurredDate and dravoTixId to the estimated-expense fields. Both are
   * optional and are passed through without any changes.
   */
  data class CreateExpenseParameters(
    val projectId: String,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?,
    val dravoTixId: String?
  )

  /**
   * Carries the same fields as CreateExpenseParameters plus expenseId, which picks the expense to
   * update and is not part of the request body.
   */
  data class EditExpenseParameters(
    val projectId: String,
    val expenseId: String,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?,
    val dravoTixId: String?
  )

  /**
   * Its expenseId is sent to the API as the dravoTixId path value by editDravoTix.
   */
  data class EditDravoTixParameters(
    val projectId: String,
    val expenseId: String,
    val name: String,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?
  )

  /**
   * Only the two ids are needed because deleteExpense sends no body.
   */
  data class DeleteExpenseParams(
    val projectId: String,
    val expenseId: String
  )
}
