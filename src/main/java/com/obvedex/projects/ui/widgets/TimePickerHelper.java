/*
 * Lets code outside TimePicker assign its protected resource provider field.
 */
package com.obvedex.projects.ui.widgets;

import platform.ResourceProvider;

public final class TimePickerHelper {
    public static void setExternalListener(TimePicker timePicker, ResourceProvider externalListener) {
        timePicker.externalListener = externalListener;
    }
}
