/*
 * A single-method interface that receives AuthEvent values and can be written as a lambda.
 */
package auth.lock

fun interface AuthEventListener {
  fun onAuthEvent(authEvent: AuthEvent)
}
