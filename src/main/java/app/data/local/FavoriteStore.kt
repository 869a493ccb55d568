package app.data.local

import android.content.Context
import com.app.data.model.NMVideoModel
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Favourite videos kept on the device, by id.
 */
@Singleton
class FavoriteStore @Inject constructor(context: Context) {
    private val sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun isFavorite(id: Long) = sp.contains(id.toString())

    fun setFavorite(model: NMVideoModel, favorite: Boolean) {
        model.isFavorite = favorite
        val edit = sp.edit()
        if (favorite) edit.putString(model.id.toString(), gson.toJson(model)) else edit.remove(model.id.toString())
        edit.apply()
    }

    fun getFavorites() = ArrayList(sp.all.values.map { gson.fromJson(it as String, NMVideoModel::class.java) })

    fun applyFavorites(list: List<NMVideoModel>?) = list?.forEach { it.isFavorite = isFavorite(it.id) }
}
