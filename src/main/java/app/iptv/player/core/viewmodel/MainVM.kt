/*
 * Holds the LiveData a screen observes while it resolves a link and records a view. Both requests
 * run through the repository under one CompositeDisposable and post their outcome as AppResponse
 * states; refresh only raises a flag for observers.
 */
package app.iptv.player.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.load
import com.app.data.model.LinkModel
import com.app.data.repository.ApiRepository
import com.app.domain.entity.AppResponse
import com.app.domain.entity.AppResult
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MainVM @Inject constructor(private val repository: ApiRepository) : ViewModel() {
    val linkLiveData = MutableLiveData<AppResult<LinkModel>>()
    val viewCount = MutableLiveData<AppResponse>()
    val responseLiveData = MutableLiveData<AppResponse>()
    val refreshLiveData = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun refresh() {
        refreshLiveData.value = true
    }

    fun requestLink(link: LinkModel) {
        responseLiveData.value = AppResponse.LOADING.INSTANCE
        // The status goes LOADING, then SUCCESS before linkLiveData gets the result, so an
        // observer of the status cannot expect the link yet. A failure posts ERROR carrying the
        // error's message.
        disposables.load(repository.resolveUrl(link), {
            responseLiveData.value = AppResponse.SUCCESS.INSTANCE
            linkLiveData.value = it
        }) { responseLiveData.value = AppResponse.ERROR.INSTANCE.apply { msg = it.message } }
    }

    fun updateViewCount(id: Long) {
        disposables.load(repository.updateMovieView(id), { viewCount.value = AppResponse.SUCCESS.INSTANCE.apply { msg = it.msg } }) {
            viewCount.value = AppResponse.ERROR.INSTANCE.apply { msg = it.message }
        }
    }

    /**
     * Clearing the disposables stops pending requests from writing to the LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() = disposables.clear()
}
