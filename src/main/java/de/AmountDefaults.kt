package de

import com.obvedex.projects.infrastructure.data.model.Amount

/** The amount's value, or zero when there is no amount. */
fun Amount?.orDefault(): Double = this?.value ?: 0.0
