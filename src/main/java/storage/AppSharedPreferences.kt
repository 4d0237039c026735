package storage

/** The preferences file that [app.preferences.PreferencesStore] reads and writes. */
typealias AppSharedPreferences = app.android.PreferencesStore
