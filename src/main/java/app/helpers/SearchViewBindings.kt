/*
 * Feeds search-box text into a relay whose debounced output reaches a listener on the main thread.
 */
package app.helpers

import com.miguelcatalan.materialsearchview.MaterialSearchView

fun createQueryObservable(listener: io.reactivex.functions.Consumer<String>): com.jakewharton.rxrelay2.Relay<String> {
	return createQueryStream(listener)
}

private fun createQueryStream(listener: io.reactivex.functions.Consumer<String>): com.jakewharton.rxrelay2.Relay<String> {
	val relay = com.jakewharton.rxrelay2.BehaviorRelay.createDefault<String>("")

	// skip(1) drops the relay's initial empty default, so the listener only hears typed queries,
	// each after 300 ms of quiet.
	relay.hide()
			.skip(1)
			.compose(debounceTransformer())
			.subscribe(listener)

	return relay
}

fun com.miguelcatalan.materialsearchview.MaterialSearchView.bindSearchView(listener: io.reactivex.functions.Consumer<String>) {
	val relay = createQueryObservable(listener)

	setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
		override fun onQueryTextChange(newText: String?): Boolean {
			// Null text becomes an empty string, and surrounding whitespace is trimmed before it
			// is emitted.
			relay.accept(newText?.trim() ?: "")
			return true
		}

		override fun onQueryTextSubmit(query: String?): Boolean {
			clearFocus()
			return true
		}
	})
}
