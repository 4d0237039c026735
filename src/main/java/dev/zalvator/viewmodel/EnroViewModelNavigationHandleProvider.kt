/*
 * Keeps one NavigationHandle per model class in a map shared by the whole object. Registering the
 * same class again replaces the earlier handle, and unregistering removes the entry.
 */
package dev.zalvator.viewmodel

import androidx.annotation.Keep
import dev.enro.core.NavigationHandle

internal object EnroViewModelNavigationHandleProvider {

    private val navigationHandles = mutableMapOf<Class<*>, NavigationHandle>()

    @Keep
    private fun clearAllForTest() {
        navigationHandles.clear()
    }

    fun unregisterHandle(
        modelClass: Class<*>
    ) {
        navigationHandles.remove(modelClass)
    }

    fun registerHandle(
        modelClass: Class<*>,
        navigationHandle: NavigationHandle
    ) {
        navigationHandles.put(modelClass, navigationHandle)
    }
}
