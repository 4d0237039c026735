/*
 * Initialises the SDK with the application and config, then returns a tracker that forwards every
 * tracked event to the interactor captured at creation.
 */
package com.obvedex.beanie

import android.app.Application
import beanie.interactor.BeanieSdk

interface BeanieTracker {

	fun track(event: BeanieEvent)

	companion object {

		fun create(application: Application, config: BeanieConfig): BeanieTracker {
			BeanieSdk.initialize(application, config)

			val eventInteraction = BeanieSdk.beanieInteractor
			return object : BeanieTracker {

				override fun track(event: BeanieEvent) {
					eventInteraction.sendEvent(event)
				}
			}
		}
	}
}
