/*
 * Callback invoked with the item whose row was clicked.
 */
package app.ui.base.listener

interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
