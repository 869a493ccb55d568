/*
 * Callback for an action on an item, which also receives the clicked view.
 */
package app.ui.base.listener

import android.view.View

interface PackageActionListener<T> {
    fun onActionClick(view: View, item: T)
}
