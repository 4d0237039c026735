/*
 * Abstract binding that holds final references to a calendar view, a message text view, the
 * message's container and a today button. A subclass constructor supplies all four. No variables
 * are declared, so subclasses only capture views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView;
    public final android.widget.TextView message;
    public final android.widget.LinearLayout messageContainer;
    public final android.widget.Button todayButton;

    /**
     * Each view argument is taken as given and stored in a final field, so the subclass must
     * resolve every one before calling this constructor.
     */
    protected CalendarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView
        , android.widget.TextView message
        , android.widget.LinearLayout messageContainer
        , android.widget.Button todayButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.message = message;
        this.messageContainer = messageContainer;
        this.todayButton = todayButton;
    }

}
