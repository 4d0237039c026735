/*
 * Shows a list of tasks in a RecyclerView and reports a tapped task to the TaskSelectionListener
 * given at construction. setTasks swaps in a new list and triggers a full redraw.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder fills that row from the
 * task at its position. Each holder's views are bound by ButterKnife when the holder is built.
 */
package com.obvedex.projects.ui.feature.picker.taskpicker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.TaskSelectionListener;

public class TaskPickerRecyclerViewAdapter extends RecyclerView.Adapter<TaskPickerRecyclerViewAdapter.TaskViewHolder> {

    private TaskSelectionListener listener;

    /**
     * Starts empty, so getItemCount returns 0 before setTasks is first called. setTasks replaces
     * this reference with the caller's list rather than copying it.
     */
    private List<Task> tasks = new ArrayList<>();

    public TaskPickerRecyclerViewAdapter(TaskSelectionListener listener) {
        this.listener = listener;
    }

    private void onTaskClicked(Task task, View view) {
        listener.onTaskSelected(task);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(
            TaskViewHolder holder,
            int position) {
        final Task task = tasks.get(position);
        // A null entry returns before any view of the row is touched.
        if (task == null) {
            return;
        }
        holder.primaryText.setText(task.getName());
        // Only a charge type exactly equal to NON_CHARGEABLE shows the indicator. Any other string
        // hides it with GONE, so it takes no space in the row.
        holder.nonChargeableIndicatorText.setVisibility(task.getChargeType()
                .equals("NON_CHARGEABLE") ? View.VISIBLE : View.GONE);
        holder.border.setVisibility(View.GONE);
        // The listener is set again on every bind, so a recycled row reports the task now at its
        // position rather than the one it showed before.
        holder.rootView.setOnClickListener(view -> onTaskClicked(task, view));
    }

    @Override
    public TaskViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_task_picker, parent, false);
        return new TaskViewHolder(view);
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text1)
        TextView primaryText;

        @BindView(R.id.non_chargeable_indicator)
        TextView nonChargeableIndicatorText;

        @BindView(R.id.border)
        View border;

        View rootView;

        public TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
