/*
 * Holds a project form's edit state as an immutable value. Each with-method returns a copy with
 * one field changed. withProjectId, withContactId, withProjectName and withContact also replace
 * isValid with ValidatableField(false, false) when the incoming field is not valid. ofProject and
 * create build a state from an existing Project and keep it as originalProject, and toProject
 * merges the edited fields back onto a copy of it. Parcel support is hand-written, so
 * writeToParcel and StateCreator.createFromParcel must agree field by field.
 */
package project.state

import android.os.Parcel
import android.os.Parcelable
import app.ui.common.ValidatableField
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary
import com.obvedex.projects.infrastructure.data.model.project.Project
import org.threeten.bp.LocalDateTime as DateTime

/**
 * The defaults describe an empty, unvalidated form with DRAFT status, PUBLIC visibility and no
 * originalProject, so calling toProject on a default instance throws.
 */
data class ProjectState(
  val isValid: ValidatableField<Boolean> = ValidatableField(false, false),
  val projectId: ValidatableField<String> = ValidatableField("", false),
  val contactName: String? = null,
  val contactAvatarColour: String? = null,
  val contactStatus: String = "",
  val contactId: ValidatableField<String> = ValidatableField("", false),
  val projectName: ValidatableField<String> = ValidatableField("", false),
  val status: Project.ProjectStatus = Project.ProjectStatus.DRAFT,
  val deadline: DateTime? = null,
  val estimate: Double? = null,
  val latestEstimateCalculation: Double? = null,
  val latestCustomEstimate: Double? = null,
  val estimateAmountType: String? = null,
  val estimateCurrency: String = "",
  val originalProject: Project? = null,
  val projectVisibility: String = "PUBLIC"
) : Parcelable {

  fun withIsValid(isValid: ValidatableField<Boolean>) = copy(isValid = isValid)
  /**
   * An invalid field forces the whole state invalid, but a valid one leaves isValid untouched;
   * nothing here ever sets isValid to true, so callers need withIsValid for that.
   */
  fun withProjectId(projectId: ValidatableField<String>) =
    if (projectId.isValid) {
      copy(projectId = projectId)
    } else {
      copy(projectId = projectId, isValid = ValidatableField(false, false))
    }
  fun withContactId(contactId: ValidatableField<String>) =
    if (contactId.isValid) {
      copy(contactId = contactId)
    } else {
      copy(contactId = contactId, isValid = ValidatableField(false, false))
    }
  fun withProjectName(projectName: ValidatableField<String>) =
    if (projectName.isValid) {
      copy(projectName = projectName)
    } else {
      copy(projectName = projectName, isValid = ValidatableField(false, false))
    }
  fun withStatus(status: Project.ProjectStatus) = copy(status = status)
  fun withDeadline(deadline: DateTime?) = copy(deadline = deadline)
  fun withEstimate(estimate: Double?) = copy(estimate = estimate)
  fun withLatestEstimateCalculation(latestEstimateCalculation: Double?) =
    copy(latestEstimateCalculation = latestEstimateCalculation)

  fun withLatestCustomEstimate(latestCustomEstimate: Double?) = copy(latestCustomEstimate = latestCustomEstimate)
  fun withEstimateAmountType(estimateAmountType: String?) = copy(estimateAmountType = estimateAmountType)
  fun withProjectVisibility(projectVisibility: String) = copy(projectVisibility = projectVisibility)

  /**
   * A null contact clears the cached name and avatar colour, and toProject then falls back to the
   * original project's values; contactStatus is not changed here.
   */
  fun withContact(contact: ContactSummary?, contactId: ValidatableField<String>) =
    if (contactId.isValid) {
      copy(
        contactAvatarColour = contact?.avatarColor,
        contactName = contact?.name,
        contactId = contactId
      )
    } else {
      copy(
        contactAvatarColour = contact?.avatarColor,
        contactName = contact?.name,
        isValid = ValidatableField(false, false),
        contactId = contactId,
      )
    }

  /**
   * Requires originalProject to be set, as it is by ofProject and create; otherwise this throws.
   * Contact name and avatar colour fall back to the original project's values when null here, and
   * contact status when empty, but the other copied fields overwrite the original even when null.
   */
  fun toProject(): Project {
    // A null estimate gives a null amount, which clears estimateAmount on the result; otherwise
    // the amount uses estimateCurrency, so an estimate of 12.5 in state currency "X" becomes
    // Amount.of("X", 12.5). status, projectId and the two latest-estimate fields are not copied,
    // so the original's values stay.
    val amount = estimate?.let { Amount.of(estimateCurrency, it) }
    return originalProject?.copy(
      contactId = contactId.value,
      contactName = contactName ?: originalProject.contactName,
      contactAvatarColour = contactAvatarColour ?: originalProject.contactAvatarColour,
      contactStatus = contactStatus.ifEmpty { originalProject.contactStatus },
      name = projectName.value,
      estimateAmount = amount,
      estimateAmountType = estimateAmountType,
      deadline = deadline,
      visibility = projectVisibility
    ) ?: throw NullPointerException("original project shouldn't be null")
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  override fun describeContents(): Int = 0

  /**
   * Field order here is the wire format; StateCreator reads in exactly this sequence.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(isValid, flags)
    parcel.writeParcelable(projectId, flags)
    parcel.writeString(contactName)
    parcel.writeString(contactAvatarColour)
    parcel.writeString(contactStatus)
    parcel.writeParcelable(contactId, flags)
    parcel.writeParcelable(projectName, flags)
    // Status travels as the enum name and is restored with valueOf, which throws if the name no
    // longer exists.
    parcel.writeString(status.name)
    parcel.writeSerializable(deadline)
    // Parcel has no nullable double, so each optional double is written as a presence flag
    // followed by the value only when present: null writes just 0, while 12.5 writes 1 and then
    // 12.5.
    if (estimate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(estimate)
    }
    if (latestEstimateCalculation == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(latestEstimateCalculation)
    }
    if (latestCustomEstimate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(latestCustomEstimate)
    }
    parcel.writeString(estimateAmountType)
    parcel.writeString(estimateCurrency)
    // writeSerializable needs Project to be Serializable, and the whole original project is
    // carried along so toProject still works after restoration.
    parcel.writeSerializable(originalProject)
    parcel.writeString(projectVisibility)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProjectState> = StateCreator()

    /**
     * Unknown API status values fall back to DRAFT, and a project without an estimate amount uses
     * defaultCurrency. The contact avatar colour and status keep their defaults, so toProject
     * later takes them from the original.
     */
    fun ofProject(project: Project, defaultCurrency: String) = ProjectState(
      isValid = ValidatableField(true),
      projectId = ValidatableField(project.projectId, true),
      contactName = project.contactName,
      contactId = ValidatableField(project.contactId, true),
      projectName = ValidatableField(project.name, true),
      deadline = project.deadline,
      status = Project.ProjectStatus.fromApiRef(project.status) ?: Project.ProjectStatus.DRAFT,
      estimate = project.estimateAmount?.value,
      estimateAmountType = project.estimateAmountType,
      estimateCurrency = project.estimateAmount?.currency ?: defaultCurrency,
      originalProject = project,
      projectVisibility = project.visibility ?: "PUBLIC"
    )

    /**
     * Starts a new DRAFT state from an existing project under newName. projectId is left empty and
     * the deadline is not carried over, while the estimate, contact and visibility are reused.
     * Because the source stays as originalProject, toProject builds on a copy of that source.
     */
    fun create(project: Project, newName: String, defaultCurrency: String) = ProjectState(
      isValid = ValidatableField(true),
      contactName = project.contactName,
      contactId = ValidatableField(project.contactId, true),
      projectName = ValidatableField(newName, true),
      status = Project.ProjectStatus.DRAFT,
      estimate = project.estimateAmount?.value,
      estimateAmountType = project.estimateAmountType,
      estimateCurrency = project.estimateAmount?.currency ?: defaultCurrency,
      originalProject = project,
      projectVisibility = project.visibility ?: "PUBLIC"
    )
  }

  class StateCreator : Parcelable.Creator<ProjectState> {
    /**
     * Fields are read in exactly the order writeToParcel writes them, and passed positionally in
     * ProjectState's constructor order, so any new or reordered field must change both methods and the
     * constructor together or values land in the wrong slots.
     */
    override fun createFromParcel(parcel: Parcel): ProjectState =
      ProjectState(
        parcel.readParcelable<ValidatableField<Boolean>>(
          ProjectState::class.java.classLoader
        ),
        parcel.readParcelable<ValidatableField<String>>(
          ProjectState::class.java.classLoader
        ),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<ValidatableField<String>>(
          ProjectState::class.java.classLoader
        ),
        parcel.readParcelable<ValidatableField<String>>(
          ProjectState::class.java.classLoader
        ),
        Project.ProjectStatus.valueOf(parcel.readString()),
        parcel.readSerializable() as DateTime?,
        if (parcel.readInt() == 0) {
          // A 0 flag means writeToParcel saw null and wrote no double, so no value is read for
          // this slot.
          null
        } else {
          parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readDouble()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Project?,
        parcel.readString()
      )
    /**
     * The array starts filled with nulls, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<ProjectState?> = arrayOfNulls(size)
  }

}
