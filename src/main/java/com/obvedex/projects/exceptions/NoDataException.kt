/*
 * Unchecked exception with no message or cause, for signalling absent data.
 */
package com.obvedex.projects.exceptions

internal class NoDataException : RuntimeException()
