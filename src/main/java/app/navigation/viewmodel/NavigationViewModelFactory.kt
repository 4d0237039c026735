/*
 * Wraps ViewModel creation so that the navigation handle is registered for the model class during
 * the delegate's create call, tagged onto the new ViewModel and then unregistered.
 */
package app.navigation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.setNavigationHandleTag
import androidx.lifecycle.viewmodel.CreationExtras
import dev.enro.core.EnroException
import dev.enro.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelNavigationHandleProvider

/**
 * Sets the navigation handle so that it is available to the constructor of the ViewModel, then
 * delegates to a wrapped ViewModel factory.
 */
class NavigationViewModelFactory(
    private val navigationHandle: NavigationHandle,
    private val delegate: ViewModelProvider.Factory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        EnroViewModelNavigationHandleProvider.registerHandle(modelClass, navigationHandle)
        // Enro exceptions pass through unchanged so they are not wrapped twice; any other
        // RuntimeException becomes CouldNotCreateEnroViewModel, naming the class and the delegate
        // factory.
        val viewModel = try {
            delegate.create(modelClass, extras)
        } catch (ex: RuntimeException) {
            if (ex is EnroException) {
                // re-throw already handled exceptions
                throw ex
            }
            throw EnroException.CouldNotCreateEnroViewModel(
                "Failed to created ${modelClass.name} using factory ${delegate::class.java.name}.\n",
                ex
            )
        }
        viewModel.setNavigationHandleTag(navigationHandle)
        // Unregistering only after creation keeps the handle available for the whole constructor
        // call.
        EnroViewModelNavigationHandleProvider.unregisterHandle(modelClass)
        return viewModel
    }

    /**
     * Routes through the main overload with CreationExtras.Empty, so both paths share the same
     * registration and error handling.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return create(modelClass, CreationExtras.Empty)
    }
}
