package app.listing.search

import androidx.appcompat.widget.SearchView
import app.listing.activity.HostActivity

/**
 * Forwards a SearchView's open, close, change and submit to the listener; an open search becomes
 * the host's searchHelper.
 */
class SearchHelper(private val host: HostActivity) {
    var hint: String? = null
    var listener: SearchListener? = null
    private var view: SearchView? = null

    val isSearching get() = view?.isIconified == false

    fun attach(searchView: SearchView) {
        view = searchView
        searchView.queryHint = hint
        searchView.setOnSearchClickListener {
            host.searchHelper = this
            listener?.onSearchOpened()
        }
        searchView.setOnCloseListener {
            listener?.onSearchClosed()
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                listener?.onQuerySubmit(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                listener?.onQueryChange(newText)
                return true
            }
        })
    }

    /** Empties the query first: SearchView only closes on an empty query. */
    fun clear() {
        if (isSearching) {
            view?.setQuery("", false)
            view?.isIconified = true
        }
    }
}
