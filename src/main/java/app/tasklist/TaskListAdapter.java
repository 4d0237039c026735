/*
 * Feeds a RecyclerView with task rows, optionally preceded by one overview row at position 0 that
 * shows the TaskOverview. When showHeader is on, toDataPosition shifts each adapter position down
 * by one to index tasks. As a DecoratorSource it groups tasks into sections by charge type through
 * getHeaderId and titles them in bindHeader. Item clicks come back through onItemClick and go to
 * the OnTaskClickListener.
 */
package app.tasklist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.tasks.TaskListItemViewHolder;
import app.ui.tasks.TaskOverviewViewHolder;
import app.helpers.TaskProgressStyler;
import app.projects.viewholders.HeaderViewHolder;
import recycler.DecoratorSource;
import overview.TaskOverview;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecoratorSource<HeaderViewHolder>, TaskListItemViewHolder.TaskItemListener {

    public interface OnTaskClickListener {

        void onTaskClick(Task task);
    }

    private List<Task> tasks = new ArrayList<>();
    private TaskProgressStyler imageLoader;
    private OnTaskClickListener listener;
    /**
     * Contact names keyed by invoice id, looked up per row in onBindViewHolder.
     */
    private Map<String, String> names = new HashMap<>();
    private TaskOverview header;
    private boolean showHeader;
    private boolean showFooter;

    TaskListAdapter(TaskProgressStyler imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Example: with the overview row shown, adapter position 3 maps to tasks index 2.
     */
    private int toDataPosition(int position) {
        return position - (showHeader ? 1 : 0);
    }

    @Override
    public void onItemClick(TaskListItemViewHolder itemView, Task task) {
        if (listener != null) {
            listener.onTaskClick(task);
        }
    }

    @Override
    public long getHeaderId(int index) {
        // The overview row gets its own id, -1, so it never joins a task section.
        if (showHeader && index == 0) {
            return -1;
        }
        // Header ids group tasks by their charge type
        Task task = tasks.get(toDataPosition(index));
        String type = task.getChargeType();
        switch (type) {
            case "FIXED":
                return 1;
            case "TIME":
                return 0;
            case "NON_CHARGEABLE":
                return 2;
            default:
                // Any other charge type shares id 0 with TIME; a null charge type throws
                // NullPointerException in the switch.
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        int count = tasks.size();
        // With no tasks the overview row is dropped too, so an empty list shows nothing even when
        // showHeader is set.
        if (showHeader && count != 0) {
            return 1 + count;
        }
        else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int index) {
        if (showHeader && index == 0){
            return 0;
        }
        else{
            return 1;
        }
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, int index) {
        // Ids map back to titles in step with getHeaderId, so unlisted charge types appear under
        // the time title.
        long type = getHeaderId(index);
        int title = -1;
        if (type == 0) {
            title = R.string.task_list_header_time;
        } else if (type == 1) {
            title = R.string.task_list_header_fixed;
        } else if (type == 2) {
            title = R.string.task_list_header_non_chargeable;
        }
        holder.bind(holder.itemView.getResources().getString(title), false);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return HeaderViewHolder.Companion.create(parent);
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        // A full refresh is needed because toggling the overview row shifts every position by one.
        this.notifyDataSetChanged();
    }

    public synchronized void updateData(List<Task> tasks, Map<String, String> names) {

        // The incoming list and map are copied into this adapter's own collections, so later
        // changes by the caller do not reach it; null arguments throw NullPointerException.
        this.tasks.clear();
        this.names.clear();

        this.tasks.addAll(tasks);
        this.names.putAll(names);

        this.notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        this.notifyDataSetChanged();
    }

    public void setHeader(TaskOverview header) {
        // No refresh is triggered, so the overview row shows the new value only when it is next
        // bound.
        this.header = header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof TaskListItemViewHolder) {
            Task task = tasks.get(toDataPosition(i));
            if (task == null) {
                return;
            }

            TaskListItemViewHolder viewHolder = (TaskListItemViewHolder) holder;
            String contactName = names.get(task.getInvoiceId());
            viewHolder.bind(task, this.showFooter, contactName);
        } else {
            TaskOverviewViewHolder viewHolder = (TaskOverviewViewHolder) holder;
            viewHolder.bindTaskOverview(header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return TaskOverviewViewHolder.create(parent);
        }
        else {
            // Passing this makes each item holder report its clicks to onItemClick.
            return TaskListItemViewHolder.create(parent, this.imageLoader, this);
        }
    }
}
