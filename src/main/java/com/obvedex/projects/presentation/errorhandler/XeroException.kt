/*
 * Runtime exception that carries an optional error code, exposed through an overridable getter,
 * together with its cause.
 */
package com.obvedex.projects.presentation.errorhandler

open class XeroException(private val xeroErrorCode : String?, private val reason : String?,
                         private val throwable : Throwable?) : RuntimeException(throwable) {

    open fun getXeroErrorCode() = xeroErrorCode
}
