/*
 * Refreshes timer home-screen widgets: on an update that carries at least one widget id, it builds
 * a single RemoteViews from the default preferences and applies it to every id given.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import preference.DefaultPreferences

/**
 * The actual widget shown on the home screen.
 */
class TimerWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        if (appWidgetIds.isNotEmpty()) {
            val sharedPrefs = DefaultPreferences.get(context)
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, buildRemoteViews(context, sharedPrefs, true))
        }
    }
}
