/*
 * Paints text with a Compose ShaderBrush. setShaderSize gives the size to build the shader for.
 * updateDrawState then applies alpha and sets a shader, reusing the last one when the size has not
 * changed.
 */
package app.textstyle

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import textpaint.PaintAlpha

internal class ShaderBrushSpan constructor(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private var shaderSize: Size = Size.Unspecified

    // The last created shader together with the size it was created for
    private var cachedShader: Pair<Size, Shader>? = null

    fun setShaderSize(size: Size) {
        shaderSize = size
    }

    override fun updateDrawState(textPaint: TextPaint) {

        PaintAlpha.applyAlpha(
            textPaint,
            alpha
        )

        // Until setShaderSize is called the size stays Unspecified, so only alpha is applied and
        // the paint's shader is left as it was.
        if (shaderSize == Size.Unspecified) return

        // Example: a shader cached for 100x20 is reused when asked for 100x20; after
        // setShaderSize(120x20) a new one is built and replaces the cache.
        val targetShader = cachedShader?.let {
            if (it.first == shaderSize) {
                it.second
            } else {
                shaderBrush.createShader(shaderSize)
            }
        } ?: shaderBrush.createShader(shaderSize)

        textPaint.shader = targetShader
        cachedShader = shaderSize to targetShader
    }
}
