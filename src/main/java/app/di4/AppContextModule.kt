/*
 * Hands the context and resource provider given at construction to the graph. The module has no
 * no-argument constructor, so the component's builder must be given an instance.
 */
package app.di4

import android.content.Context
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import platform.ResourceProvider

/**
 * The application context and its resources, for the identity-backed graph.
 */
@Module
class AppContextModule(
    private val appContext: Context,
    private val appResources: ResourceProvider
) {
    @Provides
    fun provideContext(): Context = appContext

    @Provides
    fun provideResourceProvider(): ResourceProvider = appResources

    @Provides
    fun getResources(): Resources = appContext.resources
}
