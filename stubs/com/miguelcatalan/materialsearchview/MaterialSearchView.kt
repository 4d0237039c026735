/*
 * Shows only a single-line text field and a close button over the toolbar, with none of the
 * library's suggestion list, voice search, back arrow or reveal animation.
 */
package com.miguelcatalan.materialsearchview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton

/**
 * Stand-in for com.miguelcatalan:materialsearchview, which no registry serves: a search bar laid
 * over the toolbar, hidden until [showSearch], that reports each text change and submit to its
 * [OnQueryTextListener] and its showing and closing to its [SearchViewListener]. It has the
 * members the app calls.
 */
open class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
    }

    interface SearchViewListener {
        fun onSearchViewShown()
        fun onSearchViewClosed()
    }

    private val searchText = EditText(context)
    private val searchBar = FrameLayout(context)
    private val closeButton = ImageButton(context)
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: SearchViewListener? = null

    var isSearchOpen: Boolean = false
        private set

    init {
        // The bar and its text field carry the ids search_bar and search_text, as in the library's
        // layout, when the app declares them (looked up by name in the merged resources).
        searchText.id = idNamed("search_text")
        searchBar.id = idNamed("search_bar")
        searchText.isSingleLine = true
        searchText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryListener?.onQueryTextChange(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        searchText.setOnEditorActionListener { _, _, _ ->
            queryListener?.onQueryTextSubmit(searchText.text.toString())
            true
        }
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeButton.setOnClickListener { closeSearch() }
        // The bar is white and fills the view, as the library's top bar does, so it hides the toolbar under it.
        searchBar.setBackgroundColor(Color.WHITE)
        searchBar.addView(searchText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(searchBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        visibility = View.GONE
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    fun setHint(hint: CharSequence?) {
        searchText.hint = hint
    }

    fun setQuery(query: CharSequence?, submit: Boolean) {
        searchText.setText(query)
        if (submit) queryListener?.onQueryTextSubmit(query?.toString())
    }

    /**
     * animate is ignored, while the library plays a reveal animation when it is true.
     */
    fun showSearch(animate: Boolean) = showSearch()

    fun showSearch() {
        if (isSearchOpen) return
        isSearchOpen = true
        visibility = View.VISIBLE
        searchText.requestFocus()
        searchViewListener?.onSearchViewShown()
    }

    fun closeSearch() {
        if (!isSearchOpen) return
        isSearchOpen = false
        searchText.setText("")
        searchText.clearFocus()
        visibility = View.GONE
        searchViewListener?.onSearchViewClosed()
    }

    override fun clearFocus() {
        searchText.clearFocus()
        super.clearFocus()
    }

    private fun idNamed(name: String): Int =
        resources.getIdentifier(name, "id", context.packageName).takeIf { it != 0 } ?: View.generateViewId()
}
