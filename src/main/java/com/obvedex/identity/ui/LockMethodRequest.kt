package com.obvedex.identity.ui

import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

/**
 * Result model representing what the user did when asked to lock the device
 */
sealed class LockMethodRequest : FlowResult {
	/**
	 * Notify whoever started the flow that the user should be asked to create a lock method
	 * @param showCancelButton Should cancel button be shown
	 * @param userRequiredToLockApp Whether the user is required to lock the app
	 */
	@Parcelize
	data class RequestLockMethod(val showCancelButton: Boolean, val userRequiredToLockApp: Boolean) : LockMethodRequest()

	/**
	 * Notify whoever started the flow the request to lock method was cancelled
	 */
	@Parcelize
	object Dismissed : LockMethodRequest()

	/**
	 * Notify whoever started the flow the request to lock method was skipped
	 */
	@Parcelize
	object Skipped : LockMethodRequest()
}
