/*
 * Drives the add-contact form: it keeps a ProfileState, updates it from the view's setters,
 * validates name and email through ContactFormValidator, and on submit either creates the contact
 * or signals which fields are invalid. The expected call order is attach, then start, then setters
 * and submit, with destroy last; attach renders the initial state and registers this presenter as
 * the validator's listener. A successful create is tracked and handed to the view to finish, and
 * errors go to the error presenter.
 */
package app.profile

import app.errors2.RetrofitErrorHandler
import app.projectdetails.CreateContactParameters
import app.projectdetails.CreateContactUseCase
import app.ui.common.StatefulBasePresenter
import app.ui.common.ValidatableField
import app.ui2.singleProgressTransformer
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.ui.feature.modifycontact.addcontact.error.AddContactErrorPresenter
import analytics.AnalyticsEvent
import forms.BaseStateReducer
import forms.ContactFormValidator
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import platform.AppNavigator
import platform.ResourceProvider
import ui.fabmenu.ItemAdapter

class AddContactPresenter(
        private val createContact: CreateContactUseCase,
        private val errorPresenter: AddContactErrorPresenter,
        private val appResources: ResourceProvider,
        private val analyticsTracker: AppNavigator
) : StatefulBasePresenter<AddContactView, ProfileState>(), AddContactPresenterContract, BaseStateReducer.Listener<ProfileState> {

    /**
     * Starts out disposed, so the first submit is allowed to begin a request.
     */
    private var disposable = Disposables.disposed()
    private val validator = ContactFormValidator(appResources)
    override fun attach(view: AddContactView, state: ProfileState) {
        super.attachView(view, state)
        errorPresenter.attachView(view)
        view.render(state)
        validator.addListener(this)
    }

    override fun onValidated(validatedState: ProfileState) {
        // Progress visibility follows validity each time the validator reports a state.
        view.setProgressVisible(validatedState.isValid)
    }

    override fun submit() {
        // Validation runs again here because first and last name changes skip it; the validated
        // state replaces the current one.
        state = validator.publish(state)
        if (state.isValid) {
            createContact()
        } else {
            showValidationErrors(state)
        }
    }

    override fun start() {
        view.registerProgress(progressManager)
        view.setProgressVisible(state.isValid)
    }

    private val progressManager: ItemAdapter = ItemAdapter()
    override fun setName(name: String) {
        state = state.copy(name = ValidatableField(name))

        state = validator.publish(state)
    }

    override fun setEmail(email: String) {
        state = state.copy(email = ValidatableField(email))
        state = validator.publish(state)
    }

    override fun setFirstName(firstName: String) {
        // First and last names are stored without validation.
        state = state.copy(firstName = firstName)
    }

    override fun setLastName(lastName: String) {
        state = state.copy(lastName = lastName)
    }

    private fun completeCreation(contact: Contact) {
        analyticsTracker.navigateTo(AnalyticsEvent("newproject-contact-created"))
        view.finishWithContact(contact)
    }

    override fun destroy() {
        super.onDestroy()
        progressManager.clear()
        errorPresenter.clearError()
    }

    private fun showValidationErrors(validated: ProfileState) {
        val contactNameInvalid = !validated.name.isValid
        val emailInvalid = validated.email?.isValid == false
        // Each invalid field maps to one errorPresenter call, onResume for the name and onPause
        // for the email, and both calls run when both fields fail.
        if (contactNameInvalid && emailInvalid) {
            errorPresenter.onResume()
            errorPresenter.onPause()
        } else if (contactNameInvalid) {
            errorPresenter.onResume()
        } else if (emailInvalid) {
            errorPresenter.onPause()
        }
    }

    private fun createContact() {
        // While a request is still running its disposable is not disposed, so repeated submits
        // return here instead of starting a second create.
        if (!disposable.isDisposed) {
            return
        }
        // The email may be null in the state and is passed on as null.
        val params = CreateContactParameters(
                state.name.value,
                state.email?.value,
                state.firstName,
                state.lastName
        )

        val source = createContact.execute(params)
                .compose(singleProgressTransformer<Contact>(view, progressManager))
        disposable = source.subscribeBy(
                onError = { throwable -> RetrofitErrorHandler.dispatchError(throwable, errorPresenter) },
                onSuccess = { contact -> completeCreation(contact) }
        )
        subscriptions.add(disposable)
    }
}
