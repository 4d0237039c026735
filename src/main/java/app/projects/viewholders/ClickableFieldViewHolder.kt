/*
 * Binds a tappable form field row whose texts are a hint, a label and a value. The click handler
 * is wired once at construction to a no-argument callback, so the callback gets no item data and
 * the caller must know which field was tapped.
 */
package app.projects.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextInputFormBinding3 as TextInputFormBinding
import com.obvedex.projects.R

class ClickableFieldViewHolder private constructor(
        private val binding: TextInputFormBinding,
        private val listener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setClickHandler(View.OnClickListener { listener.invoke() })
    }

    /**
     * An omitted fieldLabel or value defaults to null, so binding with only a label clears texts
     * left over from an earlier bind of a recycled holder.
     */
    fun bind(label: String, fieldLabel: String? = null, value: String? = null) {
        binding.setHint(label)
        binding.setLabel(fieldLabel)
        binding.setValue(value)

        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup, listener: () -> Unit): ClickableFieldViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: TextInputFormBinding = DataBindingUtil
                    .inflate(inflater, R.layout.list_item_field_clickable, parent, false)
            return ClickableFieldViewHolder(binding, listener)
        }
    }
}
