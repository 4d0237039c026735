package com.obvedex.identity.ui

import auth.lock.FlowResult
import com.obvedex.identity.UserData
import kotlinx.parcelize.Parcelize

/**
 * Result model representing what the user did when asked to create or confirm their lock method
 */
sealed class LockRequest : FlowResult {
	/**
	 * Notify whoever started the flow that a lock is requested for the current user
	 * @param currentUser The current active user
	 */
	@Parcelize
	data class RequestLock(val currentUser : UserData) : LockRequest()

	/**
	 * Notify whoever started the flow that the user should be asked to create a lock method
	 * @param showCancelButton Should cancel button be shown
	 * @param userRequiredToLockApp Whether the user is required to lock the app
	 */
	@Parcelize
	data class RequestLockMethod(val showCancelButton: Boolean, val userRequiredToLockApp: Boolean) :
		LockRequest()

	/**
	 * Notify whoever started the flow that it has been dismissed
	 */
	@Parcelize
	object Dismissed : LockRequest()
}
