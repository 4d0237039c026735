/*
 * Exposes three composable lambdas; every body is empty, so nothing is drawn.
 */
package app.ui

import androidx.compose.runtime.Composable

object TextFieldComposables {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
}
