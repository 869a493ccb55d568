/*
 * Loads the groups for a package id from VideoRepository and reports progress through the
 * callback: LOADING first, then SUCCESS with the list, or ERROR. Each load's subscription goes
 * into one CompositeDisposable, which onDestroy clears.
 */
package app.usecase

import app.core.data.PagedLiveData
import app.data.repository.VideoRepository
import app.viewmodel.M3uInput
import com.app.data.util.AsyncHelper
import com.app.domain.entity.AppResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GroupUseCase @Inject constructor(private val repository: VideoRepository) {
    private val disposables = CompositeDisposable()

    fun loadGroup(input: M3uInput, callback: PagedLiveData<ArrayList<String>>) {
        callback.loading.value = AppResponse.LOADING.INSTANCE
        disposables.load(AsyncHelper.from { repository.getGroups(input.packageId) }, {
            // The state is set before the data, so an observer of the data already sees SUCCESS.
            callback.loading.value = AppResponse.SUCCESS.INSTANCE
            callback.data.value = it
        }) { callback.loading.value = AppResponse.ERROR.INSTANCE }
    }

    fun onDestroy() = disposables.clear()
}
