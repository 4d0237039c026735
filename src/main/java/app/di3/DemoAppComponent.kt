/*
 * Assembles the demo Dagger graph from six modules as a singleton-scoped component that fulfils
 * every AppComponent entry point.
 */
package app.di3

import app.di4.ApplicationModule
import app.di4.DatabaseModule
import app.di4.ViewModelModule
import app.di5.DebugDataModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class , IdentityModule::class , ApplicationModule::class , DatabaseModule::class,
    DebugDataModule::class, ViewModelModule::class])
interface DemoAppComponent : AppComponent
