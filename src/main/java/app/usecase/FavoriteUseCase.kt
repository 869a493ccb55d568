/*
 * Forwards favorite updates and favorite-flag application to FavoriteStore, and wraps the stored
 * favorites in an AppResult.
 */
package app.usecase

import app.data.local.FavoriteStore
import com.app.data.model.NMVideoModel
import com.app.domain.entity.AppResult
import java.net.HttpURLConnection
import javax.inject.Inject

class FavoriteUseCase @Inject constructor(private val store: FavoriteStore) {
    fun setFavorite(model: NMVideoModel, favorite: Boolean) = store.setFavorite(model, favorite)

    fun applyFavorites(list: List<NMVideoModel>?) = store.applyFavorites(list)

    /**
     * The result always carries code 200 and message OK, whatever list the store returns.
     */
    fun getFavorites() = AppResult<NMVideoModel>(HttpURLConnection.HTTP_OK, "OK").apply { datas = store.getFavorites() }
}
