package com.obvedex.identity.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.util.moveToBackground
import resources.Layouts
import screens.IdentityScreen

class ErrorFlowActivity : AppCompatActivity(), IdentityScreen {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.errorFlowActivity)

        // Back sends the task to the background instead of finishing, so this error screen stays
        // in place when the app is resumed.
        onBackPressedDispatcher.addCallback(this) {
            moveToBackground()
        }
    }
}
