/*
 * Shows the add-contact fragment under a toolbar with a close button and a Save action. Save is
 * forwarded to the fragment's submit, and the close button ends the screen as cancelled. The
 * fragment is created once from the parcelable params in the launch intent, and the fragment
 * manager restores it after that.
 */
package com.obvedex.projects.ui.feature.modifycontact.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import app.profile.AddContactFragment
import base.BaseViewModelActivity
import com.obvedex.projects.R
import contact.AddContactParams

/**
 * Hosts the add-contact form opened from the project form; the form returns the new contact as
 * the activity's result.
 */
class ModifyContactActivity : BaseViewModelActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify)
        // The form screens' toolbar is the action bar that shows the menu's Save; the title is the screen's own, shown once.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        findViewById<TextView>(R.id.big_title).setText(R.string.add_contact_title)
        // On recreation the fragment manager restores the form, so replacing it again would reset
        // what was typed.
        if (savedInstanceState == null) {
            // Missing params fail only on the first creation, with the class's name in the
            // message.
            val params = intent.getParcelableExtra<AddContactParams>(EXTRA_PARAMS)
                ?: throw IllegalStateException("AddContactParams are required for ${javaClass.simpleName}")
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, AddContactFragment.newInstance(params))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.modify_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_submit -> {
            (supportFragmentManager.findFragmentById(R.id.content) as? AddContactFragment)?.submit()
            true
        }
        android.R.id.home -> {
            // Set explicitly, so the caller sees a cancel even if a result was set earlier.
            setResult(RESULT_CANCELED)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_PARAMS = "add-contact-params"

        fun createIntent(context: Context, params: AddContactParams): Intent =
            Intent(context, ModifyContactActivity::class.java).putExtra(EXTRA_PARAMS, params)
    }
}
