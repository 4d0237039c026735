/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.obvedex.projects.presentation.ui.features.timer;

public final class TimerConstants {}
