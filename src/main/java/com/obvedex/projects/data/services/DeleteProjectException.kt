/*
 * Declares a message-less IllegalStateException subtype that code can throw and catch by type.
 */
package com.obvedex.projects.data.services

class DeleteProjectException : IllegalStateException()
