/*
 * Project detail view showing name and code, with inherited snackbar handling.
 */
package app.project.ui;

import app.ui.binding.SnackbarHandler;

public interface ProjectDetailView extends SnackbarHandler {
    void showProjectName(String projectName);
    void showProjectCode(String projectCode);
}
