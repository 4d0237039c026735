package app.helpers

import com.miguelcatalan.materialsearchview.MaterialSearchView

fun createQueryObservable(listener: io.reactivex.functions.Consumer<String>): com.jakewharton.rxrelay2.Relay<String> {
	return createQueryStream(listener)
}

private fun createQueryStream(listener: io.reactivex.functions.Consumer<String>): com.jakewharton.rxrelay2.Relay<String> {
	// Seeded with "" so the stream has a value before any typing.
	val relay = com.jakewharton.rxrelay2.BehaviorRelay.i0<String>("")

	relay.o()
			.S(1)
			.k(debounceTransformer())
			.U(listener)

	return relay
}

fun com.miguelcatalan.materialsearchview.MaterialSearchView.bindSearchView(listener: io.reactivex.functions.Consumer<String>) {
	val relay = createQueryObservable(listener)

	setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
		override fun a(newText: String?): Boolean {
			// Null text is sent as "" and whitespace is trimmed, so "  a " and "a" are the same
			// query.
			relay.accept(newText?.trim() ?: "")
			return true
		}

		override fun b(query: String?): Boolean {
			// Submitting only drops focus; the query already reached the listener through text
			// changes.
			clearFocus()
			return true
		}
	})
}
