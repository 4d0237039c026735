package app.ui

import androidx.compose.ui.graphics.Color

/** The background of an avatar and the colour of its letters. */
data class AvatarColor(val background: Color, val content: Color)
