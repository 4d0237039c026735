package com.obvedex.identity.ui.internal

/**
 * The user left the browser login without finishing it.
 */
internal class IdentityLoginCancelled : Exception("Login cancelled")
