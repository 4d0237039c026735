/*
 * Builds an image-and-text row that acts as a button. The create method inflates the layout, sets
 * a fixed add icon and button text, and forwards clicks on the row to the given ClickListener.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ImageTextBinding
import com.obvedex.projects.R

class ButtonViewHolder(
    private val binding: ImageTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    interface ClickListener { fun onClick() }

    companion object {
        fun create(parent: ViewGroup, callback: ClickListener): ButtonViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The attachToRoot argument is false because RecyclerView adds the item view to the
            // parent itself.
            val binding = ImageTextBinding.inflate(inflater, parent, false)

            binding.imageView.setImageDrawable(
                ContextCompat.getDrawable(parent.context, R.drawable.ic_add_all_blue_24dp)
            )
            binding.textView.text = parent.resources.getText(R.string.button_text)

            binding.root.setOnClickListener {
                callback.onClick()
            }

            return ButtonViewHolder(binding)
        }
    }
}
