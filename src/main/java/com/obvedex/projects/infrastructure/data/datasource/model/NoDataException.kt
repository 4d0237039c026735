/*
 * Declares a message-less RuntimeException subtype that is unchecked and carries no data.
 */
package com.obvedex.projects.infrastructure.data.datasource.model

class NoDataException : RuntimeException()
