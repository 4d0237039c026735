/*
 * Shows the identity error layout and replaces back navigation with a call to moveToBackground.
 */
package com.obvedex.identity.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.util.moveToBackground
import com.obvedex.projects.R
import markers.IdentityActivityMarker

class ErrorFlowActivity : AppCompatActivity(), IdentityActivityMarker {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_error_flow_activity)

        // Tied to this activity's lifecycle, so it only intercepts back while the activity is
        // started.
        onBackPressedDispatcher.addCallback(this) {
            moveToBackground(this@ErrorFlowActivity)
        }
    }
}
