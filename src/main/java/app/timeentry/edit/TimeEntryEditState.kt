/*
 * Holds the editable form state for one time entry as an immutable value that the screen replaces
 * on every edit. Each with* method returns a copy with one field or group changed. A field whose
 * isValid is false also resets the overall isValid flag, while a valid field leaves that flag as
 * it was. fromTimeEntry seeds the state from a stored entry and toRequest turns the edited state
 * into an EditTimeRequest. The state travels through Parcel by hand, so writeToParcel and
 * StateCreator must read and write the same fields in the same order.
 */
package app.timeentry.edit

import android.os.Parcel
import android.os.Parcelable
import app.overview2.TimeDisplayMode
import app.ui.common.ValidatableField
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Required fields are wrapped in ValidatableField so each carries its own validity. endTime
 * defaults to whatever startTime resolved to, because Kotlin default arguments can refer to
 * earlier parameters.
 */
data class TimeEntryEditState(
   val isValid: ValidatableField<Boolean> = ValidatableField(false, false),
   val originalTimeEntry: TimeEntry? = null,
   val description: ValidatableField<String>? = null,
   val date: ValidatableField<LocalDate> = ValidatableField(LocalDate.now()),
   val userName: String? = null,
   val userId: String? = null,
   val userAvatarColour: String? = null,
   val timeEntryId: String,
   val contactName: String? = null,
   val contactAvatarColour: String? = null,
   val projectId: ValidatableField<String> = ValidatableField("", false),
   val projectName: String? = null,
   val timeEntryType: TimeDisplayMode? =  null,
   val startTime: LocalTime = LocalTime.now(),
   val endTime: LocalTime = startTime,
   val durationHours: ValidatableField<Int> = ValidatableField(0, false),
   val durationStartEnd: ValidatableField<Int> = ValidatableField(0, false),
   val taskId: ValidatableField<String> = ValidatableField("", false),
   val taskName: String? = null,
): Parcelable {

   // originalTimeEntry is passed explicitly so the delegation resolves to the primary constructor
   constructor(timeEntryId: String) : this(originalTimeEntry = null, timeEntryId = timeEntryId)

   /**
    * Naming the companion Factory keeps its members callable both as TimeEntryEditState.toRequest
    * and as TimeEntryEditState.Factory.toRequest.
    */
   companion object Factory {
      // @JvmField exposes CREATOR as a public static field, which is where Parcelable lookup
      // expects to find it.
      @JvmField
      val CREATOR: Parcelable.Creator<TimeEntryEditState> = StateCreator()

      // Sends only project, task, date, duration, description and start minute. endTime and the
      // display fields do not reach the request.
      fun toRequest(state: TimeEntryEditState): EditTimeRequest {
         // Picks which of the two duration fields counts, based on the current mode. A null
         // timeEntryType throws here and aborts the whole conversion.
         fun getDurationValue(): Int {
            return when (state.timeEntryType) {
               TimeDisplayMode.HOURS -> state.durationHours.value
               TimeDisplayMode.START_END -> state.durationStartEnd.value
               else -> throw NullPointerException("Duration type is invalid")
            }
         }

         // Start time as minutes since midnight, only in START_END mode, for example 09:30 gives
         // 34200 s / 60 = 570. Any other mode yields null. Seconds are dropped by the integer
         // division.
         fun getStartEndMinutes(): Int? {
            var minutes: Int? = null
            if (state.timeEntryType == TimeDisplayMode.START_END) {
               minutes = state.startTime.toSecondOfDay() / 60
            }
            return minutes
         }

         val projectId = state.projectId.value
         val taskId = state.taskId.value
         val date = state.date.value
         val duration = getDurationValue()
         // The description must be set before calling this. A state built only from timeEntryId
         // has a null description, and this line then throws.
         val description = state.description!!.value
         val startEndMinutes = getStartEndMinutes()
         return EditTimeRequest(
            projectId,
            taskId,
            date,
            duration,
            description,
            startEndMinutes,
         )
      }
      // The returned state keeps the default isValid of (false, false), so validity has to be set
      // again after loading.
      fun fromTimeEntry(timeEntry: TimeEntry): TimeEntryEditState {
         // A missing description becomes an empty string, so toRequest's non-null assertion holds
         // for states built here.
         val description = ValidatableField(timeEntry.description ?: "")
         val date = ValidatableField(timeEntry.date ?: LocalDate.now())
         val projectId = ValidatableField(timeEntry.projectId)
         val taskId = ValidatableField(timeEntry.taskId)
         // durationHours always receives the stored duration, whatever the mode.
         val durationHours = ValidatableField(timeEntry.duration)
         // The start/end duration is zeroed for HOURS entries, so switching an hours entry to
         // START_END starts from 0. For other modes it mirrors the stored duration.
         val durationStartEnd = ValidatableField(
            if (timeEntry.displayMode == TimeDisplayMode.HOURS)  0 else timeEntry.duration
         )
         // Missing start or end times fall back to the current clock time, each read separately,
         // so the two can differ by a few milliseconds.
         val startTime = timeEntry.startTime ?: LocalTime.now()
         val endTime = timeEntry.endTime ?: LocalTime.now()

         return TimeEntryEditState(
            originalTimeEntry = timeEntry,
            description = description,
            date = date,
            userName = timeEntry.userName,
            userId =  timeEntry.userId,
            userAvatarColour = timeEntry.userAvatarColour,
            timeEntryId = timeEntry.timeEntryId,
            contactName = timeEntry.contactName,
            contactAvatarColour = timeEntry.contactAvatarColour,
            projectId = projectId,
            projectName = timeEntry.projectName,
            timeEntryType = timeEntry.displayMode,
            startTime = startTime,
            endTime = endTime,
            durationHours = durationHours,
            durationStartEnd = durationStartEnd,
            taskId = taskId,
            taskName = timeEntry.taskName,
         )
      }
   }

   /**
    * The only method here that can set isValid back to true. The other with* methods can only
    * clear it.
    */
   fun withValid(isValid: ValidatableField<Boolean>): TimeEntryEditState {
      return copy(isValid = isValid)
   }

   /**
    * An invalid description forces isValid to (false, false). A valid one leaves isValid untouched
    * rather than restoring it.
    */
   fun withDescription(description: ValidatableField<String>): TimeEntryEditState {
      if (!description.isValid)
         return copy(isValid = ValidatableField(false, false), description = description)
      return copy(description = description)
   }

   fun withDate(date: ValidatableField<LocalDate>): TimeEntryEditState {
      if (!date.isValid)
         return copy(isValid = ValidatableField(false, false), date = date)
      return copy(date = date)
   }

   /**
    * Contact and project display fields change together with projectId, so the labels always match
    * the chosen project, valid or not.
    */
   fun withProject(
      contactName: String?,
      contactAvatarColour: String?,
      projectName: String?,
      projectId: ValidatableField<String>,
   ): TimeEntryEditState {
      if (!projectId.isValid)
         return copy(
            isValid = ValidatableField(false, false),
            contactName = contactName,
            contactAvatarColour = contactAvatarColour,
            projectId = projectId,
            projectName = projectName,
         )
      return copy(
         contactName = contactName,
         contactAvatarColour = contactAvatarColour,
         projectId = projectId,
         projectName = projectName,
      )
   }

   fun withProjectId(projectId: ValidatableField<String>): TimeEntryEditState {
      if (!projectId.isValid)
         return copy(isValid = ValidatableField(false, false), projectId = projectId)
      return copy(projectId = projectId)
   }

   /**
    * The task name changes along with the id even when the id is invalid, so the label may show a
    * rejected choice.
    */
   fun withTask(taskName: String?, taskId: ValidatableField<String>): TimeEntryEditState {
      if (!taskId.isValid)
         return copy(isValid = ValidatableField(false, false), taskId = taskId, taskName = taskName)
      return copy(taskId = taskId, taskName = taskName)
   }

   fun withTaskId(taskId: ValidatableField<String>): TimeEntryEditState {
      if (!taskId.isValid)
         return copy(isValid = ValidatableField(false, false), taskId = taskId)
      return copy(taskId = taskId)
   }

   /**
    * Only switches which duration field toRequest reads. Neither duration value is converted.
    */
   fun withTimeEntryType(type: TimeDisplayMode): TimeEntryEditState {
      return copy(timeEntryType = type)
   }

   fun withDurationHours(duration: ValidatableField<Int>): TimeEntryEditState {
      if (!duration.isValid)
         return copy(isValid = ValidatableField(false, false), durationHours = duration)
      return copy(durationHours = duration)
   }

   fun withDurationStartEnd(duration: ValidatableField<Int>): TimeEntryEditState {
      if (!duration.isValid)
         return copy(isValid = ValidatableField(false, false), durationStartEnd = duration)
      return copy(durationStartEnd = duration)
   }

   /**
    * Start and end times carry no validation, so changing them never touches isValid.
    */
   fun withStartTime(time: LocalTime): TimeEntryEditState {
      return copy(startTime = time)
   }

   fun withEndTime(time: LocalTime): TimeEntryEditState {
      return copy(endTime = time)
   }

   /**
    * Lists every property like the generated data class version, but under the prefix "State"
    * rather than the class name.
    */
   override fun toString(): String {
      return "State(isValid=$isValid, originalTimeEntry=$originalTimeEntry, description=$description, " +
         "date=$date, userName=$userName, userId=$userId, userAvatarColour=$userAvatarColour, " +
         "timeEntryId=$timeEntryId, contactName=$contactName, contactAvatarColour=$contactAvatarColour, " +
         "projectId=$projectId, projectName=$projectName, timeEntryType=$timeEntryType, " +
         "startTime=$startTime, endTime=$endTime, durationHours=$durationHours, " +
         "durationStartEnd=$durationStartEnd, taskId=$taskId, taskName=$taskName)"
   }

   /**
    * Zero means the parcel holds no file descriptors.
    */
   override fun describeContents(): Int {
      return 0
   }

   /**
    * Each write here has a matching read at the same position in createFromParcel. Adding,
    * removing or reordering a field on one side only shifts every later value.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {

      val timeEntryTypeString = this.timeEntryType
      out.writeParcelable(isValid, flags)
      out.writeSerializable(originalTimeEntry)
      out.writeParcelable(description, flags)
      out.writeParcelable(date, flags)
      out.writeString(this.userName)
      out.writeString(this.userId)
      out.writeString(this.userAvatarColour)
      out.writeString(this.timeEntryId)
      out.writeString(this.contactName)
      out.writeString(this.contactAvatarColour)
      out.writeParcelable(this.projectId, flags)
      out.writeString(this.projectName)
      // Parcel has no nullable enum write, so a 0/1 marker comes first and the enum name is
      // written only when a value is present.
      if (timeEntryTypeString == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeString(timeEntryTypeString.name)
      }
      // LocalTime goes through Java serialization, which is heavier than the string and int writes
      // around it.
      out.writeSerializable(this.startTime)
      out.writeSerializable(this.endTime)
      out.writeParcelable(this.durationHours, flags)
      out.writeParcelable(this.durationStartEnd, flags)
      out.writeParcelable(this.taskId, flags)
      out.writeString(this.taskName)
   }

   class StateCreator: Parcelable.Creator<TimeEntryEditState> {
      override fun createFromParcel(parcel: Parcel): TimeEntryEditState {
         // The class loader is needed to rebuild ValidatableField. The !! makes reading fail if a
         // required field was written as null.
         val valid : ValidatableField<Boolean> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val originalEntry: TimeEntry? = parcel.readSerializable() as TimeEntry?
         val description : ValidatableField<String>? = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)
         val date : ValidatableField<LocalDate> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val userName = parcel.readString()
         val userId = parcel.readString()
         val userAvatarColour = parcel.readString()
         val timeEntryId = parcel.readString()!!
         val contactName = parcel.readString()
         val contactAvatarColour = parcel.readString()
         val projectId : ValidatableField<String> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val projectName = parcel.readString()
         // Reads the marker written before the enum name. Zero means no name follows and the type
         // stays null.
         val hasTimeEntryType = parcel.readInt()
         val timeEntryType : TimeDisplayMode? = if (hasTimeEntryType == 0) null else {
            val s = parcel.readString()
            // valueOf throws if the stored name no longer matches a TimeDisplayMode constant.
            TimeDisplayMode.valueOf(s as String)
         }
         val startTime: LocalTime = parcel.readSerializable() as LocalTime
         val endTime: LocalTime = parcel.readSerializable() as LocalTime
         val durationHours: ValidatableField<Int> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val durationStartEnd: ValidatableField<Int> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val taskId: ValidatableField<String> = parcel.readParcelable(TimeEntryEditState::class.java.classLoader)!!
         val taskName = parcel.readString()

         // Arguments are positional, so their order must follow the primary constructor's
         // parameter list exactly.
         return TimeEntryEditState(
            valid,
            originalEntry,
            description,
            date,
            userName,
            userId,
            userAvatarColour,
            timeEntryId,
            contactName,
            contactAvatarColour,
            projectId,
            projectName,
            timeEntryType,
            startTime,
            endTime,
            durationHours,
            durationStartEnd,
            taskId,
            taskName,
         )
      }

      /**
       * Gives Android an empty typed array for parceling collections of states.
       */
      override fun newArray(size: Int): Array<TimeEntryEditState?> {
         return arrayOfNulls(size)
      }
   }
}
