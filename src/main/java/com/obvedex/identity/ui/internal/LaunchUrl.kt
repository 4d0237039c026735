/*
 * Wraps a URL string as a parcelable FlowResult.
 */
package com.obvedex.identity.ui.internal

import kotlinx.parcelize.Parcelize
import auth.lock.FlowResult

@Parcelize
internal data class LaunchUrl(val url: String) : FlowResult
