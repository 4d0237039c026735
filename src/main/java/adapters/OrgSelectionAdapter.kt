/*
 * Lists orgs and hands a tapped row's org to the listener. setItems swaps the list and redraws all
 * rows; each bind fills a recycled row through views its holder found once.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.orgs.actions.LoginActions
import app.projects.org.OrgViewModel
import com.obvedex.projects.R

/**
 * The org list: each row shows an org's name and the user's role in it, marks the current org,
 * and chooses the org when tapped.
 */
class OrgSelectionAdapter(private val listener: LoginActions.Listener) :
    RecyclerView.Adapter<OrgSelectionAdapter.OrgViewHolder>() {

    private var items: List<OrgViewModel> = emptyList()

    fun setItems(orgs: List<OrgViewModel>) {
        items = orgs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgViewHolder =
        OrgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_org_selection, parent, false))

    override fun onBindViewHolder(holder: OrgViewHolder, position: Int) {
        val org = items[position]
        holder.name.text = org.orgName
        holder.role.text = org.subtitle
        // With no subtitle the role line is removed, not left blank.
        holder.role.visibility = if (org.subtitle.isEmpty()) View.GONE else View.VISIBLE
        // INVISIBLE keeps the mark's space, so every row lays out alike.
        holder.selected.visibility = if (org.isSelected) View.VISIBLE else View.INVISIBLE
        // Set on each bind so a recycled row reports the org it now shows.
        holder.itemView.setOnClickListener { listener.onOrgSelected(org) }
    }

    class OrgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.org_name)
        val role: TextView = view.findViewById(R.id.org_role)
        val selected: View = view.findViewById(R.id.org_selected)
    }
}
