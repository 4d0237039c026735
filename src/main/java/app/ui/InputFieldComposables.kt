/*
 * Holds three composable lambdas whose bodies are empty, so each emits nothing.
 */
package app.ui

import androidx.compose.runtime.Composable

object InputFieldComposables {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
}
