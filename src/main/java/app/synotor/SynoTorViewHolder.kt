/*
 * Builds list rows for a demo banner from list_item_demo_banner and forwards taps on its
 * learn-more button to an OnLearnMoreListener. Instances come only from create, because the
 * constructor is private.
 */
package app.synotor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.R

class SynoTorViewHolder
private constructor(view: View, listener: OnLearnMoreListener) : RecyclerView.ViewHolder(view) {

	init {
		view.findViewById<View>(R.id.learn_more_button)
				.setOnClickListener { onLearnMoreClicked(listener, it) }
	}

	interface OnLearnMoreListener {
		fun onLearnMore()
	}

	companion object {
		fun create(parent: ViewGroup, listener: OnLearnMoreListener): SynoTorViewHolder {
			// attachToRoot is false because the RecyclerView attaches the row itself.
			val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_demo_banner, parent, false)
			return SynoTorViewHolder(view, listener)
		}

		private fun onLearnMoreClicked(listener: OnLearnMoreListener, view: View) {
			listener.onLearnMore()
		}
	}
}
