/*
 * View for editing a project, adding a way to close the screen with a result.
 */
package editproject;

import ui.ModifyProjectView;

public interface EditProjectView extends ModifyProjectView {

    void finishWithResult();
}
