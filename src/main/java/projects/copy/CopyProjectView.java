/*
 * View contract for the copy screen; onProjectCopied receives the newly created project.
 */
package projects.copy;

import com.obvedex.projects.infrastructure.data.model.project.Project;

import ui.ModifyProjectView;

public interface CopyProjectView extends ModifyProjectView {
    void onProjectCopied(Project createdProject);
}
