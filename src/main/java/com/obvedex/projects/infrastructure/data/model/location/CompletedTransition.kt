/*
 * Pairs the enter and exit TransitionEvents of a single finished transition.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompletedTransition(
  val enter: TransitionEvent,
  val exit: TransitionEvent,
) : Serializable
