/*
 * Shows a LocationPrediction in a two-text row. The create method inflates the binding and keeps
 * the click callback, and bind fills the texts and sends clicks on the row to that callback with
 * the bound prediction.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction
import app.databinding2.TwoTextBinding

class PredictionViewHolder(
    private val binding: TwoTextBinding,
    private val callback: PredictionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(prediction: LocationPrediction) {
        // The primary text fills secondText and the secondary text fills firstText.
        binding.secondText.text = prediction.primaryText
        binding.firstText.text = prediction.secondaryText

        // The listener is replaced on every bind, so a recycled holder reports the prediction it
        // currently shows.
        binding.root.setOnClickListener {
            callback.onPredictionClick(prediction)
        }
    }

    interface PredictionClickListener { fun onPredictionClick(prediction: LocationPrediction) }

    companion object {
        fun create(parent: ViewGroup, callback: PredictionClickListener): PredictionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = TwoTextBinding.inflate(inflater, parent, false)
            return PredictionViewHolder(binding, callback)
        }
    }
}
