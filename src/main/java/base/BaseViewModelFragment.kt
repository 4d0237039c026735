/*
 * Injecting fragment base with a lateinit ViewModel factory that must be assigned before use.
 */
package base

import androidx.lifecycle.ViewModelProvider
import injection.InjectingFragment

abstract class BaseViewModelFragment : InjectingFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
}
