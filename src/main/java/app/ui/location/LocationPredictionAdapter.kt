/*
 * Adapts a list of location predictions for a RecyclerView, showing one prediction row per item,
 * or a single button row when the list is empty. setPredictions replaces the whole list and
 * triggers a full rebind. View type 0 makes the button holder and type 1 the prediction holder,
 * and both are given the same callback.
 */
package app.ui.location

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.holders.ButtonViewHolder
import app.ui.holders.PredictionViewHolder

import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction

internal class LocationPredictionAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: setPredictions copies the caller's items in, so later changes to the
     * caller's list are not seen here.
     */
    private val predictions = mutableListOf<LocationPrediction>()

    fun setPredictions(data: List<LocationPrediction>) {
        this.predictions.clear()
        this.predictions.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still shows a single button row
        return if (predictions.isEmpty()) 1 else predictions.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 occurs only at position 0 with an empty list, which matches the count of 1 from
        // getItemCount; every other position is a prediction.
        return if (position == 0 && predictions.isEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Button rows have nothing to bind, so only prediction rows are bound; the cast relies on
        // onCreateViewHolder having made a PredictionViewHolder for type 1.
        if (getItemViewType(position) == 1) {
            (holder as PredictionViewHolder).bind(predictions[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ButtonViewHolder.create(parent, callback)
            1 -> PredictionViewHolder.create(parent, callback)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Combines both holders' listener interfaces, so one object can serve whichever row type is
     * created.
     */
    interface Callback :
        ButtonViewHolder.ClickListener,
        PredictionViewHolder.PredictionClickListener

    companion object
}
