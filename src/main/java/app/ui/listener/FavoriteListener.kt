/*
 * Receives a video together with the favorite state it should now have.
 */
package app.ui.listener

import com.app.data.model.NMVideoModel

interface FavoriteListener {
    fun onFavoriteChanged(item: NMVideoModel, isFavorite: Boolean)
}
