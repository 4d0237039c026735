/*
 * Writes an actionHandler and a dataLoader into an AbstractModifyActivity from outside. dataLoader
 * must be set before onPostCreate subscribes to submit clicks.
 */
package com.obvedex.projects.ui.abstractions.activities;

import platform.ResourceProvider;

import app.datetime.DateRange;

public final class ModifyActivityFieldSetters {
    public static void setActionHandler(AbstractModifyActivity instance, ResourceProvider actionHandler) {
        instance.actionHandler = actionHandler;
    }

    public static void setDataLoader(AbstractModifyActivity instance, DateRange dataLoader) {
        instance.dataLoader = dataLoader;
    }
}
