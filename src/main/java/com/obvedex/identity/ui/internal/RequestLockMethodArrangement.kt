package com.obvedex.identity.ui.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Vertical spacing of the lock method screen: title, list and button 24 dp apart.
 */
internal val RequestLockMethodArrangement: Arrangement.Vertical = Arrangement.spacedBy(24.dp)
