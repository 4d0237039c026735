/*
 * Declares the edit side of a time-entry screen, taking project, duration, time range, date and
 * model updates and progress toggling, while also receiving time-picker changes and search
 * queries.
 */
package timeentry;

import com.obvedex.projects.ui.widgets.TimePicker;

import app.overview2.TimeDisplayMode;
import org.threeten.bp.LocalDate;
import search.SearchListener;
import selection2.ProjectSelection;
import selection2.TaskSelection;

public interface TimeEntryEditView extends TimePicker.TimeChangeListener, SearchListener {

	void setProject(ProjectSelection selection);

	void setDuration(int hours, int minutes);

	void hideProgress();

	void showProgress();

	void setTaskRef(LocalDate date);

	void setTimeRange(int hour, int minute);

	void setTaskModel(TimeDisplayMode timeEntryDisplayModel);

    void setProjectModel(TaskSelection timeEntryDisplayModel);

}
