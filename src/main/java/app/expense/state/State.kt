/*
 * Holds the editable form of one expense as an immutable value that Android can save and restore
 * through a Parcel. A state starts either empty for a project (forProject, forProjectExpense) or
 * filled from a loaded Expense (fromExpense). After that it changes only through the with...
 * methods, each returning a copy with one or two fields replaced. toExpense turns the edited
 * values back into an Expense and needs originalExpense to be set. writeToParcel and
 * ExpenseStateCreator must write and read the fields in exactly the same order.
 */
package app.expense.state

import android.os.Parcel
import android.os.Parcelable
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import app.projectdetails.DravoTixSelection
import de.orDefault

/**
 * Nullable doubles keep "not entered" apart from zero: unitCost defaults to null, while unitPrice
 * and totalAmount default to 0.0. isValid is false unless a forProject factory built the state.
 */
data class ExpenseState(
    val isValid: Boolean = false, val originalExpense: Expense? = null, val projectId: String,
    val expenseId: String? = null, val inventoryProduct: InventoryProductInfo? = null,
    val expenseName: String? = null, val expenseDate: String? = null,
    val hasRalviRex: Boolean = false,
    val dravoTix: DravoTixSelection? = null,
    val quantity: Double = 1.0,
    val unitCost: Double? = null, val totalCost: Double = 0.0,
    val chargeable: Boolean = true, val unitPrice: Double? = 0.0,
    val totalAmount: Double? = 0.0, val defaultCurrency: String = "",
    val chargeType: MarkupType = MarkupType.PERCENTAGE_MARKUP,
    val markUpPercentage: Double = 0.0
) : Parcelable {
    /**
     * Refills an existing state from an Expense but keeps its current isValid, dravoTix,
     * hasRalviRex, chargeable and defaultCurrency. The companion fromExpense instead starts from
     * defaults and takes the currency as an argument. A null or blank productId gives no
     * inventoryProduct. totalCost is quantity times the value orDefault gives for costPrice, and a
     * missing priceType falls back to percentage markup.
     */
    fun fromExpense(expense: Expense) = copy(originalExpense = expense, projectId = expense.projectId,
        expenseId = expense.expenseId,
        inventoryProduct = expense.productId?.takeIf { it.isNotBlank() }?.let {
            // A missing product code or status becomes an empty string.
            InventoryProductInfo(it.toString(), expense.productCode ?: "",
                expense.name, status = expense.productStatus ?: "")
        },
        expenseName = expense.name, expenseDate = expense.costIncurredDate,
        quantity = expense.quantity, unitCost = expense.costPrice?.value,
        totalCost = expense.quantity * expense.costPrice.orDefault(),
        unitPrice = expense.unitPrice?.value, totalAmount = expense.totalAmount?.value,
        chargeType = MarkupType.fromApiRef(expense.priceType ?: MarkupType.PERCENTAGE_MARKUP.apiRef),
        markUpPercentage = expense.markupPercentage ?: 0.0)

    // Falls back to the product title, then to the given name, when no expense name was entered
    fun toExpense(unnamedExpenseName: String) = originalExpense?.copy(chargeable,
        name = if (expenseName.isNullOrBlank()) inventoryProduct?.title ?: unnamedExpenseName else expenseName,
        dravoTixId = dravoTix?.id,
        projectId = projectId,
        productId = inventoryProduct?.productId, productCode = inventoryProduct?.title,
        productStatus = inventoryProduct?.status,
        quantity = quantity, costIncurredDate = expenseDate,
        priceType = chargeType.apiRef,
        markupPercentage = markUpPercentage,
        costPrice = unitCost?.let { originalExpense?.costPrice?.copy(value = it) ?: Amount(defaultCurrency, it) },
        unitPrice = if (chargeable) unitPrice?.let { originalExpense?.unitPrice?.copy(value = it) ?: Amount(defaultCurrency, it) } else null,
        totalAmount = if (chargeable) totalAmount?.let { originalExpense?.totalAmount?.copy(value = it) ?: Amount(defaultCurrency, it) } else null)
        ?: throw NullPointerException("original expense shouldn't be null")

    fun withEstimatedAndDate(hasRalviRex: Boolean,
                             costIncurredDate: String?) = copy(expenseDate = costIncurredDate, hasRalviRex = hasRalviRex)

    /**
     * Each with... method returns a new state, as data class copy does, and leaves the receiver
     * unchanged.
     */
    fun withChargeType(chargeType: MarkupType) = copy(chargeType = chargeType)
    fun withDravoTix(dravoTixSelection: DravoTixSelection?) = copy(dravoTix = dravoTixSelection)
    fun withExpenseDate(expenseDate: String?) = copy(expenseDate = expenseDate)
    fun withExpenseName(expenseName: String?) = copy(expenseName = expenseName)
    fun withHasRalviRex(hasRalviRex: Boolean) = copy(hasRalviRex = hasRalviRex)

    /**
     * The order of fields here is the contract with createFromParcel: adding, removing or
     * reordering a write without the matching read shifts every later value. Booleans are written
     * as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        with(out) {
            writeInt(if (isValid) 1 else 0)
            writeSerializable(originalExpense); writeString(projectId); writeString(expenseId)
            writeSerializable(inventoryProduct); writeString(expenseName)
            writeString(expenseDate); writeInt(if (hasRalviRex) 1 else 0)
            // Each nullable value is written as a presence flag, followed by the value only when
            // it is present. For example, a null unitCost writes just 0, while 5.0 writes 1 and
            // then 5.0.
            if (dravoTix == null) writeInt(0) else {
                writeInt(1); dravoTix.writeToParcel(out, flag) }

            writeDouble(quantity)
            if (unitCost == null) writeInt(0)
            else { writeInt(1); writeDouble(unitCost) }
            writeDouble(totalCost); writeInt(if (chargeable) 1 else 0)
            if (unitPrice == null) writeInt(0)
            else { writeInt(1); writeDouble(unitPrice) }
            if (totalAmount == null) writeInt(0) else {
                writeInt(1); writeDouble(totalAmount) }

            // chargeType is stored by its name and read back with valueOf, so renaming a
            // MarkupType constant stops older parcels from restoring.
            writeString(defaultCurrency); writeString(chargeType.name); writeDouble(markUpPercentage)
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Android looks up a static field named CREATOR on Parcelable classes, and JvmField
         * exposes this property as that field rather than behind a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExpenseState> = ExpenseStateCreator()

        /**
         * Builds a fresh state from a loaded Expense with the given currency. isValid stays false
         * and chargeable stays true, since neither is read from the Expense. Product and cost
         * mapping follow the same rules as the instance fromExpense.
         */
        fun fromExpense(expense: Expense, defaultCurrency: String) = ExpenseState(originalExpense = expense,
            projectId = expense.projectId,
            expenseId = expense.expenseId,
            inventoryProduct = expense.productId?.takeIf { it.isNotBlank() }?.let {
                InventoryProductInfo(it.toString(),
                expense.productCode ?: "", expense.name, status = expense.productStatus ?: "")
            },
            expenseName = expense.name, expenseDate = expense.costIncurredDate,
            quantity = expense.quantity, unitCost = expense.costPrice?.value,
            totalCost = expense.quantity * expense.costPrice.orDefault(),
            unitPrice = expense.unitPrice?.value, totalAmount = expense.totalAmount?.value,
            defaultCurrency = defaultCurrency,
            chargeType = MarkupType.fromApiRef(expense.priceType ?: MarkupType.PERCENTAGE_MARKUP.apiRef),
            markUpPercentage = expense.markupPercentage ?: 0.0)

        /**
         * JvmStatic lets Java callers use ExpenseState.forProject directly without going through
         * Companion.
         */
        @JvmStatic
        fun forProject(projectId: String) = ExpenseState(isValid = true, projectId = projectId)

        /**
         * Like forProject, but also records the expense id and currency. originalExpense is still
         * null, so toExpense throws on this state until fromExpense fills it.
         */
        fun forProjectExpense(projectId: String, expenseId: String, defaultCurrency: String) =
            ExpenseState(isValid = true, projectId = projectId,
                         expenseId = expenseId, defaultCurrency = defaultCurrency)
    }

    class ExpenseStateCreator : Parcelable.Creator<ExpenseState> {
        override fun newArray(size: Int): Array<ExpenseState?> = arrayOfNulls(size)

        /**
         * Reads fields in the same order writeToParcel writes them. projectId and defaultCurrency
         * are asserted non-null because writeToParcel always writes non-null strings for them.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ExpenseState(isValid = readInt() != 0,
                         originalExpense = readSerializable() as Expense?,
                         projectId = readString()!!, expenseId = readString(),
                         inventoryProduct = readSerializable() as InventoryProductInfo?,
                         expenseName = readString(), expenseDate = readString(),
                         hasRalviRex = readInt() != 0,
                         dravoTix = if (readInt() == 0) null else DravoTixSelection.CREATOR.createFromParcel(parcel),
                         quantity = readDouble(), unitCost = if (readInt() == 0) null else readDouble(),
                         totalCost = readDouble(), chargeable = readInt() != 0,
                         unitPrice = if (readInt() == 0) null else readDouble(),
                         totalAmount = if (readInt() == 0) null else readDouble(),
                         defaultCurrency = readString()!!,
                         chargeType = MarkupType.valueOf(readString()!!),
                         markUpPercentage = readDouble())
        }
    }
}
