package app.data.local

import android.content.Context
import com.app.data.model.NMVideoModel
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Favourite videos kept on the device, by id and name: an M3U entry and a provider's video may share an id.
 */
@Singleton
class FavoriteStore @Inject constructor(context: Context) {
    private val sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun key(model: NMVideoModel) = "${model.id}|${model.name}"

    fun isFavorite(model: NMVideoModel) = sp.contains(key(model))

    fun setFavorite(model: NMVideoModel, favorite: Boolean) {
        model.isFavorite = favorite
        val edit = sp.edit()
        if (favorite) edit.putString(key(model), gson.toJson(model)) else edit.remove(key(model))
        edit.apply()
    }

    fun getFavorites() = ArrayList(sp.all.values.map { gson.fromJson(it as String, NMVideoModel::class.java) })

    fun applyFavorites(list: List<NMVideoModel>?) = list?.forEach { it.isFavorite = isFavorite(it) }
}
