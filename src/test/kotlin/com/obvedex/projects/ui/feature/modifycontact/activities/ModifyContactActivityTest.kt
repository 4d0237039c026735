/*
 * Tests the contact form in demo mode, opened through the same intent the project form builds for
 * an unmatched name. Saving sends back the new contact as a serializable ContactSummary and stores
 * it with the demo projects API. A blank name shows an error and leaves the form open. A separate
 * test drives the contact details presenter with no-op collaborators and checks the mail intent
 * that its email action starts.
 */
package com.obvedex.projects.ui.feature.modifycontact.activities

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import analytics.AnalyticsEvent
import app.contacts.ContactDetailsPresenterFactory
import app.contacts.ContactView
import app.di3.Injector
import app.location.ExternalIntentLauncher
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary
import contact.AddContactParams
import platform.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the project form's "add contact" (request 1702) opens the contact form with the
 * typed name; its action bar's Save stores the new contact and hands it back to the form.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyContactActivityTest {

    /**
     * Starts demo mode, then builds the form with the given name filled into AddContactParams.
     */
    private fun open(name: String): Activity {
        startDemo()
        // As the project form builds it for a name that matches no contact.
        val intent = ModifyContactActivity.createIntent(RuntimeEnvironment.getApplication(), AddContactParams(name))
        // setup runs create, start, postCreate, resume and makes the activity visible, so menu
        // items and text fields are ready to use.
        return Robolectric.buildActivity(ModifyContactActivity::class.java, intent).setup().get()
    }

    @Test
    fun savingTheTypedNameReturnsTheNewContact() {
        val activity = open("Harbour Builders")
        // The name field is filled after the form loads, so the test waits for the exact text
        // before typing.
        waitFor { activity.findViewById<EditText>(R.id.add_contact_name).takeIf { it.text.toString() == "Harbour Builders" } }
        // Typed, then the keyboard's Next, which hands the text on at once.
        activity.findViewById<EditText>(R.id.add_contact_email).apply { setText("office@harbour.example") }.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertLaidApart(activity.root())

        // Save as a person reaches it: the action bar's menu item, which shows its word beside the close icon.
        waitFor { findText(activity.root(), "Save")?.takeIf { it.id == R.id.action_submit } }.performClick()

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra is Serializable, not Parcelable, so it is read with getSerializableExtra and
        // cast.
        val contact = shadowOf(activity).resultIntent.getSerializableExtra("contact-summary-key") as ContactSummary
        assertEquals("Harbour Builders", contact.name)
        // single fails on zero or several matches, so exactly one contact with this name must have
        // been stored, with the typed email.
        assertEquals("office@harbour.example", Injector.getInjector().projectsApi().getContacts().blockingGet().items!!.single { it.name == "Harbour Builders" }.emailAddress)
    }

    @Test
    fun aBlankNameIsRefused() {
        val activity = open("")
        // The menu item is clicked through the shadow, with no need to find the Save view on
        // screen.
        shadowOf(activity).clickMenuItem(R.id.action_submit)

        waitFor { activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.add_contact_name_error_layout).error }
        // A form that is not finishing has set no result, so the project form receives nothing.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theContactsEmailActionOpensAMailToTheirAddress() {
        // The email address is the fifth constructor argument; the other optional fields are null.
        val contact = Contact("c1", "Harbour Builders", null, null, "office@harbour.example", null, null, "ACTIVE", null, null, null)
        val analytics = object : AppNavigator {
            override fun navigateTo(event: AnalyticsEvent) {}
            override fun track(event: AnalyticsEvent) {}
            override fun presentSheet(event: AnalyticsEvent) {}
            override fun goBack() {}
            override fun openHome() {}
            override fun openSettings() {}
            override fun closeSheet() {}
        }
        // The navigator does nothing, so the only visible effect of sendEmail is the activity it
        // starts.
        val presenter = ContactDetailsPresenterFactory.create(null, ExternalIntentLauncher(RuntimeEnvironment.getApplication()), analytics)
        presenter.attachView(object : ContactView {
            override fun getContactId() = contact.contactId
            override fun getContact() = contact
            override fun showContact(contact: Contact, isFavourite: Boolean) {}
        })

        presenter.sendEmail()

        // The launcher was built with the application context, so the started intent is recorded
        // on the application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // For a mailto URI the scheme-specific part is the address alone.
        assertEquals("office@harbour.example", started.data!!.schemeSpecificPart)
    }
}
