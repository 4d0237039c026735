/*
 * Three composable lambdas with empty bodies, each producing no UI when invoked.
 */
package app.ui

import androidx.compose.runtime.Composable

object ScaffoldComposables {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
}
