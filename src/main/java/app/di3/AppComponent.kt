/*
 * Declares the application-wide Dagger graph. It injects the application and TimePicker instances
 * and exposes the shared Moshi, Retrofit and ProjectsApi singletons to code that looks them up
 * directly.
 */
package app.di3

import com.squareup.moshi.Moshi
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.ui.widgets.TimePicker
import dagger.android.AndroidInjector
import projects.api.ProjectsApi
import retrofit2.Retrofit

interface AppComponent : AndroidInjector<ProjectsApplication> {

    fun moshi(): Moshi

    fun inject(timePicker: TimePicker)

    fun injectApplication(application: ProjectsApplication)

    fun retrofit(): Retrofit

    fun projectsApi(): ProjectsApi 

}
