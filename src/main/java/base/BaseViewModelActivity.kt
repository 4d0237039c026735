/*
 * Injecting activity base that holds an injected ViewModel factory and a helper that finishes this
 * activity along with those below it sharing its affinity.
 */
package base

import androidx.lifecycle.ViewModelProvider
import injection.InjectingActivity
import javax.inject.Inject

abstract class BaseViewModelActivity : InjectingActivity() {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    protected fun finishAllActivities() {
        finishAffinity()
    }
}
