/*
 * Declares the Dagger singleton component built from these eight modules. It extends AppComponent,
 * so its injection targets and exposed bindings come from that interface, and each @Singleton
 * binding lives once per component instance.
 */
package app.di3

import app.di4.AppContextModule
import app.di4.ApplicationModule
import app.di4.ConfigModule
import app.di4.DatabaseModule
import app.di4.RepositoryModule
import app.di4.ViewModelModule
import app.di5.DataModule
import dagger.Component
import javax.inject.Singleton

/**
 * The graph of a signed-in user: the projects API over the network, with the identity session.
 */
@Singleton
@Component(
    modules = [AppContextModule::class, ConfigModule::class, ApplicationModule::class, DatabaseModule::class,
        NetworkModule::class, DataModule::class, RepositoryModule::class, ViewModelModule::class]
)
interface ProjectsComponent : AppComponent
