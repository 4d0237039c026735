package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Content up to [maxHeight] tall; taller content scrolls vertically inside it. */
@Composable
internal fun ScrollableContentBox(maxHeight: Dp, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    Box(Modifier.heightIn(max = maxHeight).verticalScroll(rememberScrollState()).then(modifier)) { content() }
