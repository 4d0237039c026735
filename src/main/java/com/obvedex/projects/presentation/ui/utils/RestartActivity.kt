/*
 * Restarts the app: opening this activity through newIntent starts the intent built by
 * launchIntent with FLAG_ACTIVITY_CLEAR_TOP added, finishes all activities of its task affinity,
 * and then ends the process with exit code 0.
 */
package com.obvedex.projects.presentation.ui.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.support.launchIntent

class RestartActivity : AppCompatActivity() {

    private fun restartApp(){
        val intent = launchIntent(this@RestartActivity).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finishAffinity()
        Runtime.getRuntime().exit(0)
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, RestartActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restartApp()
    }
}
