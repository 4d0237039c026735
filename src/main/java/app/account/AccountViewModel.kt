/*
 * Loads account details for the account screen and exposes them as LiveData, alongside
 * Event-wrapped one-shot signals. loadData fetches project details and maps them on the io
 * scheduler into an AccountState, together with the stored lock method and app info. It then posts
 * either that state or a LoadFailed event on the main thread. logout and the request methods only
 * publish events for the observer to act on. AccountState is Parcelable, with a hand-written field
 * order.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.LogoutUseCase
import app.projects3.ProjectDetailsUseCase
import app.support.Event
import auth.lock.AuthSession
import auth.lock.LockMethod
import base.BaseViewModel
import platform.AppInfo
import platform.ResourceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AccountViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val getSettingsUseCase: ProjectDetailsUseCase,
    private val identityRepository: AuthSession,
    private val versionProvider: AppInfo,
    private val appResources: ResourceProvider
) : BaseViewModel() {

    /**
     * Holds no value until the first successful load, so observers receive nothing before then.
     */
    private val stateLiveData = MutableLiveData<AccountState>()
    private val eventLiveData = MutableLiveData<Event<AccountEvent>>()
    /**
     * Starts as an already-disposed placeholder so the property is non-null before any load. Each
     * load replaces it and also adds the new subscription to the inherited disposables.
     */
    private var accountDisposable: Disposable = Disposables.disposed()

    fun getEvents(): LiveData<Event<AccountEvent>> = eventLiveData

    fun getState(): LiveData<AccountState> = stateLiveData

    fun updateLockMethod(lockMethod: LockMethod) {
        // If nothing has loaded yet, current is null and the safe call writes null back rather
        // than creating a state.
        val current = stateLiveData.value
        stateLiveData.value = current?.copy(lockMethod = lockMethod)
    }

    fun refresh() {
        loadData()
    }

    fun loadData() {

        // The map step runs on the io scheduler, so the lock-method lookup happens off the main
        // thread. Results hop back to the main thread before setting LiveData values, which
        // setValue requires.
        accountDisposable = getSettingsUseCase
            .getProjectDetails()
            .observeOn(Schedulers.io())
            .map { settings ->
                val username = settings.userFullName
                val email = settings.userEmail
                val orgName = settings.orgName
                // A missing lock method counts as UNLOCKED, so isDeviceProtected comes out false.
                val currentLockMethod = identityRepository.getLockMethod() ?: LockMethod.UNLOCKED

                // With five locations of which three have isUsed set, locationsUsed is 3 and
                // totalLocations is 5.
                AccountState(
                    username = username,
                    email = email,
                    orgName = orgName,
                    isDeviceProtected = currentLockMethod != LockMethod.UNLOCKED,
                    lockMethod = currentLockMethod,
                    locationsUsed = settings.locations.count { it.isUsed },
                    totalLocations = settings.locations.size,
                    versionName = versionProvider.packageName,
                    versionCode = versionProvider.versionCode
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { eventLiveData.value = Event(AccountEvent.LoadFailed) },
                onSuccess = { stateLiveData.value = it }
            )

        disposables.add(accountDisposable)
    }

    fun logout() {
        // The use case is called before LogoutRequested is emitted.
        logoutUseCase.logout()
        eventLiveData.value = Event(AccountEvent.LogoutRequested)
    }

    fun requestDeleteAccount() {
        eventLiveData.value = Event(AccountEvent.DeleteAccountRequested)
    }

    fun requestChangePassword() {
        eventLiveData.value = Event(AccountEvent.ChangePasswordRequested)
    }

    fun requestContactSupport() {
        eventLiveData.value = Event(AccountEvent.ContactSupportRequested)
    }

    fun requestPrivacyPolicy() {
        eventLiveData.value = Event(AccountEvent.PrivacyPolicyRequested)
    }

    fun requestTermsOfService() {
        eventLiveData.value = Event(AccountEvent.TermsOfServiceRequested)
    }

    fun requestAppVersion() {
        eventLiveData.value = Event(AccountEvent.AppVersionRequested)
    }

    /**
     * Each object is a distinct signal, and the methods that emit them change no other state.
     */
    sealed class AccountEvent {
        object LoadFailed : AccountEvent()
        object LogoutRequested : AccountEvent()
        object DeleteAccountRequested : AccountEvent()
        object ChangePasswordRequested : AccountEvent()
        object ContactSupportRequested : AccountEvent()
        object PrivacyPolicyRequested : AccountEvent()
        object TermsOfServiceRequested : AccountEvent()
        object AppVersionRequested : AccountEvent()
    }

    data class AccountState(
        val username: String,
        val email: String,
        val orgName: String,
        val isDeviceProtected: Boolean,
        val lockMethod: LockMethod,
        val locationsUsed: Int,
        val totalLocations: Int,
        val versionName: String,
        val versionCode: Int
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AccountState> {
                // Reads fields in exactly the order writeToParcel writes them, so reordering
                // either side misaligns every later field. The !! assertions require each string
                // to have been written non-null.
                override fun createFromParcel(parcel: Parcel) = AccountState(
                    username = parcel.readString()!!,
                    email = parcel.readString()!!,
                    orgName = parcel.readString()!!,
                    isDeviceProtected = parcel.readInt() != 0,
                    lockMethod = LockMethod.valueOf(parcel.readString()!!),
                    locationsUsed = parcel.readInt(),
                    totalLocations = parcel.readInt(),
                    versionName = parcel.readString()!!,
                    versionCode = parcel.readInt()
                )

                // Returns an array of nulls of the requested size for the framework to fill.
                override fun newArray(size: Int) = arrayOfNulls<AccountState>(size)
            }
        }

        /**
         * Zero declares that the contents hold no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(username)
            out.writeString(email)
            out.writeString(orgName)
            // Booleans travel as 1 or 0, and any non-zero int reads back as true.
            out.writeInt(if (isDeviceProtected) 1 else 0)
            // The enum is written by name and restored with valueOf, which throws
            // IllegalArgumentException if the name is not a current constant.
            out.writeString(lockMethod.name)
            out.writeInt(locationsUsed)
            out.writeInt(totalLocations)
            out.writeString(versionName)
            out.writeInt(versionCode)
        }
    }
}
