package text.style

/**
 * Merges [brush] with [other]. Two [ShaderBrush]es are combined into one with the value of [other]
 * and its alpha, falling back to the alpha of [brush].
 *
 * Otherwise [other] is returned if it is a [ShaderBrush], [brush] if it is one, else [other] unless
 * it is unspecified.
 */
fun merge(brush: Brush, other: Brush): Brush {
    return when {
        // Both are shader brushes: keep other's value, and use brush's alpha only when other's
        // alpha is unspecified.
        other is ShaderBrush && brush is ShaderBrush -> {
            ShaderBrush(other.value, other.alpha.takeOrElse { brush.alpha })
        }
        other is ShaderBrush && brush !is ShaderBrush -> {
            other
        }
        brush is ShaderBrush -> {
            brush
        }
        else -> {
            // Neither is a ShaderBrush: other wins unless it equals Brush.Unspecified.
            other.takeOrElse { brush }
        }
    }
}

/**
 * Returns [brush] if it is specified, otherwise the result of [block].
 */
fun takeOrElse(brush: Brush, block: () -> Brush): Brush =
    if (brush != Brush.Unspecified) brush else block()
