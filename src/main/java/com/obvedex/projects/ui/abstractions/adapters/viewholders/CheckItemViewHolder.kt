/*
 * Shows one row of a selectable list: a tinted check icon, a label and an empty right-hand text.
 * Clicks report the row's adapter position to CheckItemListener, and bindLabel must be called on
 * each bind to set the label and the selection state.
 */
package com.obvedex.projects.ui.abstractions.adapters.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.obvedex.projects.R
import com.obvedex.projects.util.theme.ThemeUtils

class CheckItemViewHolder(itemView: View, private val listener: CheckItemListener) : RecyclerView.ViewHolder(itemView) {
  @BindView(R.id.imageView)
  protected lateinit var imageView: ImageView
  @BindView(R.id.leftTextView)
  protected lateinit var leftTextView: TextView
  @BindView(R.id.rightTextView)
  protected lateinit var rightTextView: TextView
  /**
   * Loaded once per holder on first use and shared by every bind of that holder.
   */
  private val checkDrawable by lazy {
    ContextCompat.getDrawable(
        itemView.context, R.drawable.ic_check
    )
  }

  init {
    ButterKnife.bind(this, itemView)
    val accent = ThemeUtils.getThemeColor(
        itemView.context, R.attr.colorAccent
    )
    imageView.imageTintList = ColorStateList.valueOf(accent)
    imageView.setImageDrawable(checkDrawable)
    itemView.setOnClickListener(
        View.OnClickListener { v ->
          val position = adapterPosition
          // Ignores clicks that arrive while the row is being removed or laid out, when
          // adapterPosition is NO_POSITION.
          if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position)
          }
        })
    val primary = ThemeUtils.getThemeColor(
        itemView.context, android.R.attr.textColorPrimary
    )
    leftTextView.setTextColor(primary)
  }

  fun bindLabel(label: CharSequence, isChecked: Boolean) {
    // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or not the
    // row is checked.
    imageView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    leftTextView.text = label
    // Cleared on every bind so a recycled holder never shows text left from an earlier row.
    rightTextView.text = null
    itemView.contentDescription = if (isChecked) "$label: selected" else label
  }

  companion object
}
