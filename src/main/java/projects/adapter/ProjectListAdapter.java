/*
 * Shows projects in a RecyclerView and passes the current search query to each row's bind.
 * setProjects replaces the whole list and the query together, then redraws every row.
 */
package projects.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.infrastructure.data.model.project.Project;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.ProjectRowClickListener;

import app.projects.viewholders.ProjectViewHolder;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectViewHolder> {

	private String query;
	private final List<Project> projects = new ArrayList<>();
	private ProjectRowClickListener callbacks;

	public ProjectListAdapter(ProjectRowClickListener callbacks) {
		this.callbacks = callbacks;
		// Stable ids come from getItemId, the hash of the project id, so two project ids with
		// equal hashes would share an item id.
		setHasStableIds(true);
	}

	@Override
	public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
		Project viewModel = projects.get(position);
		if (viewModel == null) {
			return;
		}
		holder.bind(viewModel, query);
	}

	@Override
	public int getItemCount() {
		return projects.size();
	}

	@Override
	public long getItemId(int position) {
		return projects.get(position).getProjectId().hashCode();
	}

	@Override
	public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return ProjectViewHolder.create(parent, callbacks);
	}

	public void setProjects(List<Project> projects, String query) {
		this.projects.clear();
		this.query = query;
		// A null list leaves the adapter empty instead of failing.
		if (projects != null) {
			this.projects.addAll(projects);
		}
		notifyDataSetChanged();
	}
}
