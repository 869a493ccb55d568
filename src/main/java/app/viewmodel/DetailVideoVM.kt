/*
 * Toggles one video's favorite state through the favorites use case. It then republishes the same
 * model object on videoLiveData, so observers can redraw its like state.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.FavoriteUseCase
import com.app.data.model.NMVideoModel
import javax.inject.Inject

class DetailVideoVM @Inject constructor(private val favorites: FavoriteUseCase) : ViewModel() {
    private val videoLiveData = MutableLiveData<NMVideoModel>()

    fun getVideoLiveData() = videoLiveData

    fun updateLike(model: NMVideoModel, like: Boolean) {
        favorites.setFavorite(model, like)
        videoLiveData.value = model
    }
}
