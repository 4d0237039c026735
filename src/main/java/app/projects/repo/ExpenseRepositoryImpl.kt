/*
 * Implements ExpenseRepository by pairing a remote service (api) with a local store (db). Reads go
 * straight to the local store's streams. Every write calls the remote service first and updates
 * the local store only after that call succeeds, so a remote failure leaves local data unchanged.
 * Each mutating method ends with db.syncProject for the project. The refresh methods write fetched
 * data without calling it.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.collectIntoSyncStreams
import app.project.query.AddDravoTixQuery
import app.project.query.AddExpenseQuery
import app.project.query.DeleteExpenseQuery
import app.project.query.EditDravoTixExpenseQuery
import app.project.query.EditExpenseQuery
import app.projects4.ExpenseRepository2
import app.projects4.ProjectExpenseService
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import io.reactivex.internal.operators.completable.CompletableFromAction

class ExpenseRepositoryImpl(private val api: ProjectExpenseService, private val db: ExpenseRepository2):
   ExpenseRepository {

   /**
    * Pass-through to the local stream with no fetch here; refreshExpenses is what writes remote
    * data into this source.
    */
   override fun observeExpenses(projectId: String): Flowable<List<Expense>> = db.getExpenses(projectId)

   /**
    * The insert sits inside fromAction, so it runs only when the Completable is subscribed and
    * after the fetch succeeds.
    */
   override fun refreshExpense(projectId: String, expenseId: String): Completable =
      api.getExpense(projectId, expenseId)
         .flatMapCompletable {
            return@flatMapCompletable Completable.fromAction {
               db.insertExpenses(it)
            }
         }

   override fun observeDravoTix(projectId: String, dravoTixId: String):
      Flowable<DravoTix> = db.getDravoTix(projectId, dravoTixId)

   override fun observeExpense(projectId: String, expenseId: String):
      Flowable<Expense> = db.getExpense(projectId, expenseId)

   override fun observeRalviRex(projectId: String): Flowable<List<DravoTix>> = db.getRalviRex(projectId)

   /**
    * The DravoTix id arrives in query.expenseId. Steps run in order: remote delete, then detach
    * the linked local expenses, then drop the local record and sync.
    */
   override fun deleteDravoTix(query: DeleteExpenseQuery): Completable {
      // Detach the local expenses that pointed at the deleted estimate
      val expenses: Completable = db.getExpenses(query.projectId).firstOrError()
         .flatMapCompletable { expenses ->
            val children: List<Expense> =
               expenses.filter { it.dravoTixId == query.expenseId }.map {
                  // Example: given expenses A and B linked to this id and C linked elsewhere, A
                  // and B are rewritten with dravoTixId cleared and C is untouched.
                  it.copy(dravoTixId = "")
               }

            // With no matches the write is skipped, rather than calling insertExpenses with no
            // arguments.
            if (children.isNotEmpty()) {
               return@flatMapCompletable Completable.fromAction {
                  db.insertExpenses(*children.toTypedArray())
               }
            } else {
               return@flatMapCompletable Completable.complete()
            }
         }

      // The detach Completable is cold, so firstOrError reads the local list only after the remote
      // delete completes. A remote error skips both the detach and the doOnComplete step.
      return api.deleteExpense(ProjectExpenseService.DeleteExpenseParams(query.projectId, query.expenseId))
         .andThen(expenses)
         .doOnComplete {
            // These run synchronously on completion. An exception from either turns the
            // Completable into an error, even though the remote delete already went through.
            db.deleteExpenseRecord(query)
            db.syncProject(query.projectId)
         }
   }

   override fun deleteExpense(query: DeleteExpenseQuery): Completable {
      // Local changes happen only after the remote call completes.
      return api.queryExpenses(query).doOnComplete {
         db.saveExpenseRecord(query)
         db.syncProject(query.projectId)
      }
   }

   override fun getExpensesForEstimate(projectId: String, dravoTixId: String):
      Single<List<Expense>> {
      return db.observeExpensesForEstimate(
         projectId, dravoTixId)
   }

   override fun markExpensesAsInvoiced(projectId: String, expenseIds: List<String>,
                                       markAsInvoiced: Boolean): Completable {
      // Built here but subscribed only after the remote call below completes; it takes the first
      // emission of the local list as a snapshot.
      val updatedLocalContent = db.getExpenses(projectId).firstOrError().flatMapCompletable {
         // Ids not present locally are skipped. Example: ids [a, b] against local [a, b, c]
         // rewrites only a and b, setting status INVOICED when markAsInvoiced is true and ACTIVE
         // when it is false.
         val local = it.filter { expenseIds.contains(it.expenseId) }.map {
            when (markAsInvoiced) {
               true -> {
                  it.copy(status = "INVOICED")
               }
               false -> {
                  it.copy(status = "ACTIVE")
               }
            }
         }
         // The insert and the sync share one action, so the sync runs only if the insert does not
         // throw.
         return@flatMapCompletable CompletableFromAction {
            db.insertExpenses(*local.toTypedArray())
            db.syncProject(projectId)
         }
      }

      return api.markExpensesAsInvoiced(projectId, expenseIds, markAsInvoiced)
         .andThen(updatedLocalContent)
   }

   override fun createExpense(query: AddExpenseQuery): Single<Expense> {
      val params = ProjectExpenseService.CreateExpenseParameters(query.projectId,
         query.name, query.costIncurredDate, query.costPriceAmount,
         query.unitPriceAmount, query.quantity,
         query.totalAmount, query.inventoryProductId, query.priceType, query.markupPercent, query.dravoTixId)

      // Unlike the edits, the stored copy is whatever the service returns. doOnSuccess writes it
      // before the Single emits it to the caller.
      return api.createExpense(params).doOnSuccess {
         db.insertExpenses(it)
         db.syncProject(query.projectId)
      }
   }

   override fun editDravoTix(query: EditDravoTixExpenseQuery): Completable {
      val params = ProjectExpenseService.EditDravoTixParameters(query.projectId, query.dravoTixId,
         query.name, query.costPriceAmount, query.unitPriceAmount,
         query.quantity, query.totalAmount,query.inventoryProductId,query.priceType, query.markupPercent)

      // The locally saved value is query.updatedDravoTix, not a value read back from the
      // server.
      return api.editDravoTix(params).doOnComplete {
         db.saveDravoTix(query.updatedDravoTix)
         db.syncProject(query.projectId)
      }
   }

   override fun markExpenseAsInvoiced(projectId: String, expenseId: String, markAsInvoiced: Boolean): Completable {
      // Uses only the first emission of the single-expense stream. If that stream completes
      // without emitting, firstOrError signals an error after the remote change has already been
      // made.
      val updated = db.getExpense(projectId, expenseId).firstOrError().flatMapCompletable {
        val expense = when(markAsInvoiced) {
          true -> it.copy(status = "INVOICED")
          false -> it.copy(status = "ACTIVE")
        }

         CompletableFromAction {
            db.saveExpense(expense)
            db.syncProject(projectId)
         }
      }
      return api.markExpenseAsInvoiced(projectId, expenseId, markAsInvoiced).andThen(updated)
   }

   override fun editExpense(query: EditExpenseQuery): Completable {
      val params = ProjectExpenseService.EditExpenseParameters(query.projectId, query.expenseId,
         query.name, query.costIncurredDate, query.costPriceAmount,
         query.unitPriceAmount, query.quantity,
         query.totalAmount, query.inventoryProductId,
         query.priceType, query.markupPercent, query.dravoTixId)

      // As with editDravoTix, the local copy comes from query.updatedExpense.
      return api.editExpense(params).doOnComplete {
         db.saveExpense(query.updatedExpense)
         db.syncProject(query.projectId)
      }
   }

   override fun createDravoTix(query: AddDravoTixQuery): Single<DravoTix> {
      val params = ProjectExpenseService.CreateDravoTixParameters(query.projectId, query.name, query.costPriceAmount,
              query.unitPriceAmount, query.quantity, query.totalAmount, query.inventoryProductId, query.priceType, query.markupPercent)
      return api.createDravoTix(params).doOnSuccess {
         db.insertRalviRex(it)
         db.syncProject(query.projectId)
      }
   }

   /**
    * Hands collectIntoSyncStreams the remote list, a one-time snapshot of the local list, a rule
    * that pairs items by expenseId, and two writers: saveExpenses for the remove callback and
    * insertExpenses for the insert callback.
    */
   override fun refreshExpenses(projectId: String): Completable {
      return api.getExpenses(projectId).collectIntoSyncStreams(
         local = db.getExpenses(projectId).firstOrError(),
         removalPredicate = { rem, loc -> rem.expenseId == loc.expenseId },
         remove = { db.saveExpenses(it) },
         insert = { db.insertExpenses(*it.toTypedArray()) })
   }

   override fun refreshDravoTix(projectId: String, dravoTixId: String): Completable =
      api.getDravoTix(projectId, dravoTixId)
         .flatMapCompletable {
            return@flatMapCompletable Completable.fromAction {
               db.insertRalviRex(it)
            }
         }

   override fun refreshRalviRex(projectId: String): Completable {
      // Same sync as refreshExpenses, matched by dravoTixId.
      return api.getRalviRex(projectId).collectIntoSyncStreams(
         local = db.getRalviRex(projectId).firstOrError(),
         removalPredicate = { rem, loc -> rem.id == loc.id },
         remove = { db.saveRalviRex(it) },
         insert = { db.insertRalviRex(*it.toTypedArray()) })
   }
}
