/*
 * Answers widget update broadcasts by building the timer's remote views from the stored
 * preferences and applying them to every requested widget id.
 */
package com.obvedex.projects.ui.timer.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.obvedex.projects.di.Injector
import com.obvedex.projects.ui.timer.TimerNotifications

class TimerWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // With no ids there is nothing to refresh, so the preferences lookup is skipped.
        if (appWidgetIds.isNotEmpty()) {
            val prefsStore = Injector.getApplicationComponent().prefsStore()
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds,
                    TimerNotifications.buildRemoteViews(context, prefsStore, isFromWidget = true))
        }
    }
}
