/*
 * Hosts the add-contact form: four text inputs feed an AddContactPresenterContract, which
 * validates the values, creates the contact and calls back through AddContactView to render state,
 * show field errors, toggle the host activity's progress and finish with a result. Each input's
 * debounced text changes and its IME action both push the same value into one presenter setter, so
 * typing and pressing Next or Done update state the same way. The lifecycle order matters:
 * onAttach injects the presenter and reads the required AddContactParams, onViewCreated binds the
 * inputs and attaches the presenter with a restored or seeded ProfileState, onActivityCreated
 * starts it, and onDestroy drops the text subscriptions and destroys it.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.datetime.StringUtils
import app.datetime.checkNotNull
import app.databinding.TextInputFormBinding2
import app.lifecycle.ProgressActivity
import app.ui.common.ValidatableField
import app.ui2.LoadingFragment
import com.jakewharton.rxbinding2.widget.RxTextView
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary
import contact.AddContactParams
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ui.fabmenu.ItemAdapter

class AddContactFragment : LoadingFragment(), AddContactView {
    /**
     * Holds every text-change subscription made by bindTextField until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()

    override val screenName: String = "add-contact"

    private lateinit var binding: TextInputFormBinding2
    /**
     * Set only when the host activity is a ProgressActivity; it is null otherwise and after
     * onDetach, so the progress calls below become no-ops.
     */
    private var listener: ProgressActivity? = null
    /**
     * Read from the arguments in onAttach; its contactName seeds the name field on a fresh start.
     */
    private var contactParams: AddContactParams? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_contact, container, false)
        return binding.root
    }

    override fun onScreenResumed() {}

    private fun bindTextChanges(editText: EditText, consumer: Consumer<String>): Disposable {
        // Emits only after 300 ms pass without a new change, so fast typing sends one value to the
        // presenter instead of one per keystroke; observeOn brings the value back to the main
        // thread because debounce emits on a background scheduler.
        return RxTextView.textChanges(editText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
    }

    private fun bindTextField(text: EditText, consumer: Consumer<String>, imeAction: Int, listener: (editView: TextView, actionId: Int, event: KeyEvent?) -> Unit) {
        val disposable = bindTextChanges(text, consumer)
        disposables.add(disposable)
        // Returning false leaves the event unconsumed, so the keyboard's own Next or Done
        // behaviour still runs after the presenter is updated; other action ids are ignored.
        text.setOnEditorActionListener { editView, actionId, event ->
            if (actionId == imeAction) {
                listener(editView, actionId, event)
            }
            false
        }
    }

    /**
     * The code pairs inputs with presenter setters as follows: amountInput feeds the name,
     * nameInput the email, codeInput the first name and noteInput the last name, and only the last
     * one reacts to Done.
     */
    fun bindInputs() {
        bindTextField(binding.amountInput, Consumer { onNameChanged(this, it) }, EditorInfo.IME_ACTION_NEXT) { editView: TextView, actionId: Int, event: KeyEvent? ->
            onNameEditorAction(this, editView, actionId, event)
        }
        bindTextField(binding.nameInput, Consumer { onEmailChanged(this, it) }, EditorInfo.IME_ACTION_NEXT) { editView: TextView, actionId: Int, event: KeyEvent? ->
            onEmailEditorAction(this, editView, actionId, event)
        }
        bindTextField(binding.codeInput, Consumer { onFirstNameChanged(this, it) }, EditorInfo.IME_ACTION_NEXT) { editView: TextView, actionId: Int, event: KeyEvent? ->
            onFirstNameEditorAction(this, editView, actionId, event)
        }
        bindTextField(binding.noteInput, Consumer { onLastNameChanged(this, it) }, EditorInfo.IME_ACTION_DONE) { editView: TextView, actionId: Int, event: KeyEvent? ->
            onLastNameEditorAction(this, editView, actionId, event)
        }
    }

    private fun onLastNameChanged(reference: AddContactFragment, lastName: String) {
        reference.presenter.setLastName(lastName)
    }

    private fun onLastNameEditorAction(reference: AddContactFragment, v: TextView, actionId: Int, event: KeyEvent?) {
        val lastName = v.text.toString()
        reference.presenter.setLastName(lastName)
    }

    private fun onFirstNameChanged(reference: AddContactFragment, firstName: String) {
        reference.presenter.setFirstName(firstName)
    }

    private fun onFirstNameEditorAction(reference: AddContactFragment, v: TextView, actionId: Int, event: KeyEvent?) {
        val firstName = v.text.toString()
        reference.presenter.setFirstName(firstName)
    }

    private fun onEmailChanged(reference: AddContactFragment, name: String) {
        // A blank value leaves any shown error in place, so only a non-blank email hides
        // nameLayout's error, while the editor action below hides it whatever the text is.
        if (!StringUtils.isNullOrBlank(name)) {
            reference.binding.nameLayout.isErrorEnabled = false
        }
        reference.presenter.setEmail(name)
    }

    private fun onEmailEditorAction(reference: AddContactFragment, v: TextView, actionId: Int, event: KeyEvent?) {
        val name = v.text.toString()
        reference.binding.nameLayout.isErrorEnabled = false
        reference.presenter.setEmail(name)
    }

    private fun onNameChanged(reference: AddContactFragment, name: String) {
        // The same rule applies to the name and amountLayout's error.
        if (!StringUtils.isNullOrBlank(name)) {
            reference.binding.amountLayout.isErrorEnabled = false
        }
        reference.presenter.setName(name)
    }

    private fun onNameEditorAction(reference: AddContactFragment, v: TextView, actionId: Int, event: KeyEvent?) {
        val name = v.text.toString()
        reference.binding.amountLayout.isErrorEnabled = false
        reference.presenter.setName(name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inputs are bound before attach because attach renders the state into them, and the
        // watchers then pass those values back through the presenter setters.
        bindInputs()
        presenter.attach(this, restoreState(savedInstanceState))
    }

    lateinit var presenter: AddContactPresenterContract

    fun restoreState(savedInstanceState: Bundle?): ProfileState {
        // With no saved state this is a first start, so the name is seeded from the passed params,
        // or left empty when they carry no contact name.
        if (savedInstanceState == null) {
            val contactName = contactParams?.contactName.orEmpty()
            return ProfileState().copy(name = ValidatableField(contactName))
        }

        val state: ProfileState? = savedInstanceState.getParcelable("presenter-state")
        // Falls back to a default state when nothing was stored under the key that
        // onSaveInstanceState writes.
        return state ?: ProfileState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.start()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the presenter is set before any later callback
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        contactParams = arguments?.getParcelable("contact-params-key")
        // Fails at attach time if the fragment was created without the arguments that newInstance
        // puts in place.
        checkNotNull(contactParams, "AddContactParams must be specified for this fragment")
        if (activity is ProgressActivity) {
            listener = activity as ProgressActivity
        }
    }

    override fun onDestroy() {
        // Subscriptions are cleared before the presenter is destroyed, so no late debounced text
        // reaches it.
        disposables.clear()
        presenter.destroy()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the presenter has no state nothing is saved, and restoreState then uses a default
        // ProfileState.
        val currentState = presenter.state ?: return
        outState.putParcelable("presenter-state", currentState)
    }

    override val isModal: Boolean
        get() = false

    override fun render(state: ProfileState) {
        // Setting the text fires the debounced watchers from bindInputs, so the rendered values
        // flow back into the presenter about 300 ms later.
        binding.amountInput.setText(state.name.value)
        binding.nameInput.setText(state.email?.value)
        binding.codeInput.setText(state.firstName)
        binding.noteInput.setText(state.lastName)
    }

    override fun setProgressVisible(visible: Boolean) {
        listener?.setProgressVisible(visible)
    }

    override fun registerProgress(progressManager: ItemAdapter) {
        // Without a ProgressActivity host there is no progress view to bind, so registration is
        // skipped.
        val host = listener ?: return
        progressManager.bindLoadingViews(null, host.progressView, null)
    }

    override fun showNameError(msgResId: Int) {
        binding.amountLayout.error = getString(msgResId)
    }

    override fun finishWithContact(contact: Contact) {
        // Does nothing once the fragment is detached; otherwise it returns RESULT_OK with the
        // contact summary under contact-summary-key and closes the activity.
        val activity = this.activity ?: return
        val data = Bundle()
        data.putSerializable("contact-summary-key", ContactSummary.fromContact(contact))
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(data))
        activity.finish()
    }

    override fun showEmailError(msgResId: Int) {
        binding.nameLayout.error = getString(msgResId)
    }

    override fun submit() {
        presenter.submit()
    }

    companion object {
        fun newInstance(contactParams: AddContactParams): AddContactFragment {
            val fragment = AddContactFragment()
            val args = Bundle()
            // This key must match the one onAttach reads, or the checkNotNull there fails.
            args.putParcelable("contact-params-key", contactParams)
            fragment.arguments = args
            return fragment
        }
    }
}
