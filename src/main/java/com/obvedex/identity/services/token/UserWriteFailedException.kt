package com.obvedex.identity.services.token

/**
 * An error that is thrown when an error occurs when updating user data
 */
public class UserWriteFailedException(message: String) : RuntimeException(message)
