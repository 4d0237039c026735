/*
 * Injects the activity before calling super.onCreate, so its fields are already set when saved
 * fragments are restored and when subclass setup runs.
 */
package injection

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.injection.android.ActivityInjection

/**
 * Activity that is injected through the application's injector before it is created.
 */
abstract class InjectingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
