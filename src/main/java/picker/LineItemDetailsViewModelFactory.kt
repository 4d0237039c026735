/*
 * Builds a LineItemDetailsViewModel from a resource provider and returns it as a plain ViewModel.
 */
package picker

import androidx.lifecycle.ViewModel
import platform.ResourceProvider

class LineItemDetailsViewModelFactory {
    fun create(appResources: ResourceProvider): ViewModel {
        return LineItemDetailsViewModel(appResources)
    }
}
