package com.obvedex.projects.presentation.ui.common.bottompicker.adapter.holder

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.AttrIds
import app.Drawables
import app.epoxy.models.LayoutResources
import app.epoxy.models.ViewIds
import app.ui.binding.getThemeColor
import butterknife.BindView
import butterknife.ButterKnife

/**
 * A view holder to show user a single choice item list
 * so user can make one selection from the provided list.
 *
 * @param containerView The parent view inflated from the layout.
 * @param listener The callback implementation for the item click action.
 */
class CheckItemViewHolder private constructor(
    containerView: View,
    private val listener: Listener?
) : RecyclerView.ViewHolder(containerView) {

    @BindView(ViewIds.check_image) protected lateinit var imageView: ImageView
    @BindView(ViewIds.right_text) protected lateinit var rightTextView: TextView
    @BindView(ViewIds.left_text) protected lateinit var leftTextView: TextView


    /**
     * The check drawable, loaded on first use.
     */
    private val checkDrawable: Drawable? by lazy {
        // This is first read in init, so it loads once per holder. It uses the view's theme so
        // themed values in the drawable resolve.
        ResourcesCompat.getDrawable(itemView.resources, Drawables.ic_bp_check, itemView.context.theme)
    }

    init {
        // The @BindView fields are lateinit and filled only by this call, so it must run before
        // anything below reads them.
        ButterKnife.bind(this, itemView)

        /* Initialize color tints. */
        val imageTint = itemView.context.getThemeColor(AttrIds.check_tint)
        imageView.imageTintList = ColorStateList.valueOf(imageTint)
        // The drawable is set once per holder. bind only toggles its visibility, so every row
        // shows the same check.
        imageView.setImageDrawable(checkDrawable)
        itemView.setOnClickListener { view -> handleClick(this, view) }
        val textColor = itemView.context.getThemeColor(android.R.attr.textColorPrimary)
        leftTextView.setTextColor(textColor)
    }

    /**
     * Handles listen to item click event.
     *
     * @param view The click origin of event.
     */
    private fun handleClick(holder: CheckItemViewHolder, view: View) {
        // A null listener means clicks are ignored.
        holder.listener?.onClick(holder)
    }

    /**
     * Bind the label to the view holder.
     *
     * @param label The text that will show to the user.
     */
    fun bind(label: CharSequence, isSelected: Boolean) {
        // INVISIBLE keeps the check's space, so the label lines up the same on selected and
        // unselected rows.
        imageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        leftTextView.text = label
        // Every bind clears this, so a recycled holder never shows text from an earlier row.
        rightTextView.text = null
        // For example, label "Weekly" reads "Weekly: selected" when selected, and plain "Weekly"
        // otherwise.
        itemView.contentDescription = if (isSelected) "$label: selected" else label
    }

    /**
     * Interface definition for callbacks to be invoked
     * when an item is clicked.
     */
    interface Listener {

        fun onClick(holder: CheckItemViewHolder)

    }

    companion object {

        /**
         * @param parent The parent of the view that will be inflated into.
         * @param listener The listener of item on click event.
         *
         * @return A <code>CheckItemViewHolder</code> inflated from the <code>parent</code> view group.
         */
        fun create(parent: ViewGroup, listener: Listener?): CheckItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself. Passing the
            // parent still applies the layout params from the layout.
            val root = LayoutInflater.from(parent.context).inflate(LayoutResources.epoxy_model_item_single_choice, parent, false)
            return CheckItemViewHolder(root, listener)
        }

    }

}
