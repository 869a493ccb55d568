/*
 * Checks and saves a new package. Each action passes its source to run, which shows loading, then
 * sets SUCCESS whether or not the call worked. run puts either the value or that action's fallback
 * on the action's own LiveData. Callers tell failure apart by that fallback: -2 on savedId, null
 * on the other outputs.
 */
package com.brivetor.gnullatu.player.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.VideoRepository
import app.usecase.load
import com.app.core.config.ApiConfig
import com.app.data.model.PackageModel
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.util.AsyncHelper
import com.app.domain.entity.AppResponse
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.model.LocalBundle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * savedId: -3 the uri is not stored yet, -1 it is, -2 the check or save failed, else the saved id.
 */
class AddPackageVM @Inject constructor(private val repository: VideoRepository, private val apiConfig: ApiConfig) : ViewModel() {
    val response = MutableLiveData<AppResponse>()
    val savedId = MutableLiveData<Long>()
    val packageResult = MutableLiveData<AppResult<PackageModel>?>()
    val saveResult = MutableLiveData<Long?>()
    val m3uList = MutableLiveData<ArrayList<LocalM3uModel>?>()
    private val disposables = CompositeDisposable()

    /**
     * findPackage runs on the io scheduler. Any exception there yields -2, the same fallback a
     * failed save uses.
     */
    fun checkUri(uri: String) = run(AsyncHelper.from { if (repository.findPackage(uri) == null) -3L else -1L }, savedId, -2L)

    fun checkBundleUrl(url: String) = run(apiConfig.getIptvApp(url), packageResult, null)

    fun checkM3uUrl(url: String) = run(AsyncHelper.from { repository.loadM3u(url) }, m3uList, null)

    fun saveBundle(bundle: LocalBundle) = run(AsyncHelper.from { repository.saveBundle(bundle) }, savedId, -2L)

    /**
     * Performs the same repository save as saveBundle, but reports the result on saveResult, with
     * null on failure, instead of on savedId.
     */
    fun saveM3uList(bundle: LocalBundle) = run(AsyncHelper.from { repository.saveBundle(bundle) }, saveResult, null)

    private fun <T> run(source: Observable<out T>, target: MutableLiveData<T>, error: T) {
        response.value = AppResponse.LOADING.INSTANCE
        disposables.load(source, {
            response.value = AppResponse.SUCCESS.INSTANCE
            target.value = it
        }) {
            response.value = AppResponse.SUCCESS.INSTANCE
            target.value = error
        }
    }

    override fun onCleared() = disposables.clear()
}
