/*
 * Shows a list of assigned users in a RecyclerView. updateModels diffs the current list against
 * the new one, swaps in the new list, then dispatches the changes so only affected rows are
 * inserted, removed, moved or rebound. Each row is inflated from list_item_assigned_user, and its
 * view holder fills in the name, the letter tile and the role through the row's binding.
 */
package app.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemAssignedUserBinding
import com.obvedex.projects.R

class AssignedUserAdapter
    : RecyclerView.Adapter<AssignedUserAdapter.AssignedUserViewHolder>() {

    // Replaced only by updateModels; getItemCount and onBindViewHolder read it, so it must always
    // match the last notified state.
    private var items: List<AssignedUserModel> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignedUserViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_assigned_user, parent, false)

        return AssignedUserViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: AssignedUserViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    fun updateModels(models: List<AssignedUserModel>) {
        // The diff must be computed while items still holds the old list, because the callback
        // compares that list with the new one.
        val diffResult = DiffUtil.calculateDiff(AssignedUserDiffCallback(items, models))

        items = models
        // This is dispatched after the assignment, so the counts and binds RecyclerView asks for
        // during the notifications already see the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    class AssignedUserDiffCallback(
        private val oldList: List<AssignedUserModel>,
        private val newList: List<AssignedUserModel>
    ) : DiffUtil.Callback() {

        /**
         * Only asked for pairs that areItemsTheSame matched; a false result rebinds that row in
         * place.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]

        /**
         * Rows match by id, so a user whose name changes but whose id stays the same is updated in
         * place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }

    class AssignedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ListItemAssignedUserBinding.bind(itemView)

        fun bind(model: AssignedUserModel) {
            binding.let {
                it.userNameText.text = model.name
                // The tile gets the full name, not a single letter.
                it.letterTileView.setText(model.name)
                it.userRoleText.text = model.role

                // Applies the text changes immediately rather than on the next frame, so the row
                // is complete before it is laid out.
                it.executePendingBindings()
            }
        }
    }
}
