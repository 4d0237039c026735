/*
 * Creates view models for a ViewModelProvider from an injected map of providers. It tries an exact
 * class key first, then the first key whose class is a subtype of the requested one.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class DaggerViewModelFactory(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator: Provider<ViewModel> = viewModelsMap[modelClass]
            ?: viewModelsMap.entries.firstOrNull { (key, _) ->
                modelClass.isAssignableFrom(key)
            }?.value
            ?: throw IllegalArgumentException("Unknown model class: $modelClass")

        @Suppress("UNCHECKED_CAST")
        try {
            // Any exception thrown by the provider is rethrown wrapped in a RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
