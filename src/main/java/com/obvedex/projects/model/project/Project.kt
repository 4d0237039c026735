/*
 * Holds one project as decoded from JSON by a Moshi-generated adapter, with each field read from
 * the key in its @Json annotation, so deadline comes from "deadlineOrgTz". Instances are
 * Parcelable and sort by name. Status stays a raw string; the nested enums map wire strings to
 * constants through their byApiRef lookups.
 */
package com.obvedex.projects.model.project

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDateTime

@Parcelize
@JsonClass(generateAdapter = true)
data class Project(
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "contactId")
    val contactId: String,
    @Json(name = "contactName")
    val contactName: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "contactStatus")
    val contactStatus: String,
    @Json(name = "currencyCode")
    val currencyCode: String,
    @Json(name = "contactAvatarColour")
    val contactAvatarColour: String,
    @Json(name = "totalActuals")
    val totalActuals: Amount?,
    @Json(name = "minutesLogged")
    val minutesLogged: Int,
    @Json(name = "minutesToBeInvoiced")
    val minutesToBeInvoiced: Int,
    @Json(name = "taskAmountToBeInvoiced")
    val taskAmountToBeInvoiced: Amount?,
    @Json(name = "taskAmountInvoiced")
    val taskAmountInvoiced: Amount?,
    @Json(name = "taskAmountTotal")
    val taskAmountTotal: Amount?,
    @Json(name = "expenseAmountToBeInvoiced")
    val expenseAmountToBeInvoiced: Amount?,
    @Json(name = "expenseAmountInvoiced")
    val expenseAmountInvoiced: Amount?,
    @Json(name = "expenseAmountTotal")
    val expenseAmountTotal: Amount?,
    @Json(name = "estimateAmountInvoiced")
    val estimateAmountInvoiced: Amount?,
    @Json(name = "estimateAmount")
    val estimateAmount: Amount?,
    @Json(name = "estimateAmountType")
    val estimateAmountType: String?,
    @Json(name = "deadlineOrgTz")
    val deadline: LocalDateTime?,
    @Json(name = "status")
    val status: String,
    @Json(name = "depositValue")
    val depositValue: Amount? = null,
    @Json(name = "depositAppliedValue")
    val depositAppliedValue: Amount? = null,
    @Json(name = "creditNoteAmount")
    val creditNoteAmount: Amount? = null
) : Comparable<Project>, Parcelable {
  // IN_PROGRESS is sent as "INPROGRESS", so match status against apiRef, not the constant name.
  enum class ProjectStatus(val apiRef: String) {
    DRAFT("DRAFT"),
    IN_PROGRESS("INPROGRESS"),
    CLOSED("CLOSED");

    companion object {
      /**
       * Lookup by wire string: byApiRef["INPROGRESS"] gives IN_PROGRESS, and an unknown string
       * gives null.
       */
      val byApiRef = values().associateBy(ProjectStatus::apiRef)
    }
  }

  enum class ChargeType(val apiRef: String) {
    CUSTOM_AMOUNT("CUSTOM_AMOUNT"),
    TASKS_AND_EXPENSES("TASKS_AND_EXPENSES");

    companion object {
      /**
       * Both wire strings here equal the constant names.
       */
      val byApiRef = values().associateBy(ChargeType::apiRef)
    }
  }

  // Compares the raw status with "INPROGRESS", so "IN_PROGRESS" or any other string gives false.
  val isInProgress get() = status == ProjectStatus.IN_PROGRESS.apiRef

  override fun compareTo(other: Project): Int {
    // Case-sensitive, so "Zeta" sorts before "alpha". Projects with equal names compare as 0 even
    // when equals is false.
    return name.compareTo(other.name)
  }

  // Empty companion gives a receiver for extension members on Project.Companion.
  companion object
}
