/*
 * Adds no members of its own and only extends ModifyTaskPresenterContract.
 */
package taskedit

import app.task.state.ModifyTaskPresenterContract

interface TaskEditAction : ModifyTaskPresenterContract
