/*
 * Holds the settings used to initialise the Beanie SDK. The single isDebug flag drives the log
 * level, batch size and environment, and each is recomputed on every read.
 */
package com.obvedex.beanie

import beanie.interactor.BeanieLogger
import beanie.Environment
import beanie.LogLevel

@Suppress("unused")
data class BeanieConfig(
	val appName: String,
	val appComponentId: String,
	val sourceDomain: String? = null,
	val userProfileProvider: () -> BeanieProfile,
	val isDebug: Boolean,
	val logger: (eventResult: EventResult) -> Unit = BeanieLogger.getSink(),
) {
	val logLevel: LogLevel
		get() = when (isDebug) {
			true -> LogLevel.Debug
			false -> LogLevel.Release
		}
	val batchSize: Int
		get() = when (isDebug) {
			true -> 1 // Send after just one event
			false -> 10
		}
	val environment: Environment
		get() = when (isDebug) {
			true -> Environment.Debug
			false -> Environment.Release
		}
}
