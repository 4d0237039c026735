package app.estimate;

import com.obvedex.projects.R;

import app.ui.binding.SnackbarHandler;
import app.ui.common.ErrorMessage;

public class DravoTixNotAddedError extends ErrorMessage<SnackbarHandler> {
    DravoTixNotAddedError() {
        // The message is fixed to a single string resource.
        super(R.string.error_modify_estimated_expense_not_added);
    }
}
