/*
 * Shows a list of UserSelection rows in a RecyclerView and forwards a tapped row's user to
 * UserClickListener. The adapter keeps its own row list plus two user-id strings: on bind, a user
 * whose userId equals nameFilter is titled with the you-suffix text, and one equal to roleFilter
 * is drawn checked. Every setter redraws all rows.
 */
package userpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.selection.UserSelection
import app.ui.binding.HexColorParser
import com.obvedex.projects.R
import app.databinding.ListItemContactBinding as ListItemUserBinding
import platform.ResourceProvider

class UserPickerAdapter(private val userClickListener: UserClickListener, private val appResources: ResourceProvider) :
        RecyclerView.Adapter<UserPickerAdapter.UserViewHolder>() {

    /**
     * setUsers replaces this list's contents, so later changes to the caller's list do not show up
     * here.
     */
    private val users: MutableList<UserSelection> = mutableListOf()

    private var nameFilter = ""
    private var roleFilter = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
            UserViewHolder.create(parent, userClickListener)


    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.bind(user, user.userId == nameFilter, user.userId == roleFilter)
    }

    /**
     * Any row may gain or lose the match, so the whole list is redrawn.
     */
    fun setNameFilter(value: String) {
        nameFilter = value
        notifyDataSetChanged()
    }

    fun setRoleFilter(value: String) {
        roleFilter = value
        notifyDataSetChanged()
    }

    fun setUsers(userList: List<UserSelection>) {
        users.clear()
        users.addAll(userList)
        notifyDataSetChanged()
    }

    interface UserClickListener {
        fun onUserClick(user: UserSelection)
    }

    class UserViewHolder(private val binding: ListItemUserBinding, private val userClickListener: UserClickListener) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(user: UserSelection, isYou: Boolean, isChecked: Boolean) {
            val resources = itemView.resources
            binding.setTitle(user.name)
            // The avatar colour is parsed by HexColorParser, falling back to the theme's
            // colorPrimary.
            binding.setCount(HexColorParser.parseColorOrDefault(
                    user.avatarColour,
                    ResourcesCompat.getColor(resources, R.color.colorPrimary, itemView.context .theme)))
            if (isYou) {
                binding.setTitle(resources.getString(R.string.user_picker_you_suffix_text, user.name))
            } else {
                binding.setTitle(user.name)
            }
            binding.setChecked(isChecked)
            binding.setClickListener(View.OnClickListener { userClickListener.onUserClick(user) })
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous user.
            binding.executePendingBindings()
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches the row view itself.
             */
            fun create(parent: ViewGroup, listener: UserClickListener) =
                    UserViewHolder(DataBindingUtil.inflate<ListItemUserBinding>(LayoutInflater.from(parent.context),
                            R.layout.list_item_user, parent, false), listener)
        }
    }
}
