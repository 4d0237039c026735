/*
 * Holds the editable state of a task form as an immutable Parcelable value. That state covers
 * project, task, service, name, charge type, rate, estimate, source task, currency and amount.
 * `writeToParcel` and `createFromParcel` must handle the fields in exactly the same order and
 * encoding. Booleans go as ints, the charge type as its constant name, and the service and
 * original task as Serializable. Nullable numbers go behind an int presence flag.
 */
package app.task.state

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo
import com.obvedex.projects.infrastructure.data.model.tasks.Task

internal data class TaskFormState(
        val isValid: Boolean = false,
        val projectId: String,
        val taskId: String? = null,
        val inventoryService: InventoryServiceInfo? = null,
        val taskName: String? = null,
        val chargeTypeButtonEnabled: Boolean = true,
        val chargeType: ChargeType = ChargeType.TIME,
        val chargePerHour: Double? = null,
        val estimateInMinutes: Int? = null,
        val originalTask: Task? = null,
        val defaultCurrency: String = "",
        val estimatedAmount: Double = 0.0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (isValid) 1 else 0))
        writeString(projectId)
        writeString(taskId)
        writeSerializable(inventoryService)
        writeString(taskName)
        writeInt((if (chargeTypeButtonEnabled) 1 else 0))
        // The charge type is written by name, so reading it back with `valueOf` still works if the
        // constants are reordered. Reading fails if a constant is renamed.
        writeString(chargeType.name)

        // Nullable numbers are preceded by a presence flag
        if (chargePerHour == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(chargePerHour)
        }

        if (estimateInMinutes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(estimateInMinutes)
        }

        writeSerializable(originalTask)
        writeString(defaultCurrency)
        writeDouble(estimatedAmount)
        Unit
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaskFormState> = object : Parcelable.Creator<TaskFormState> {
            // Arguments are positional and are read in write order. A presence flag of 0 before
            // `chargePerHour` or `estimateInMinutes` yields null without reading a value.
            // `projectId` and `defaultCurrency` are asserted non-null.
            override fun createFromParcel(source: Parcel): TaskFormState = TaskFormState(
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString(),
                    source.readSerializable() as InventoryServiceInfo?,
                    source.readString(),
                    source.readInt() != 0,
                    ChargeType.valueOf(source.readString()!!),
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readSerializable() as Task?,
                    source.readString()!!,
                    source.readDouble()
            )
            override fun newArray(size: Int): Array<TaskFormState?> = arrayOfNulls(size)
        }

    }

}
