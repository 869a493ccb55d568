/*
 * Lists the saved packages through the base paging flow and runs reload or delete tasks on them.
 * update shows loading and runs the repository task on the io scheduler. Whether the task succeeds
 * or fails, it ends with SUCCESS on responseLiveData and a code on statusLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.VideoRepository
import app.usecase.PageUseCase
import app.usecase.load
import com.app.data.model.PackageModel
import com.app.data.util.AsyncHelper
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResponse
import javax.inject.Inject

/**
 * statusLiveData: 1 after a reload, 2 after a delete, null when either fails.
 */
class PackageViewModel @Inject constructor(pageUseCase: PageUseCase<PackageModel, VideoRepository>) :
    BaseViewModel<PackageModel, VideoRepository>(pageUseCase) {
    val statusLiveData = MutableLiveData<Int?>()

    override fun loadData(repository: VideoRepository, input: VideoInput) = AsyncHelper.from { repository.getPackages() }

    fun reloadPackage(id: Long, uri: String) = update(1) { pageUseCase.repository.reloadPackage(id, uri) }

    fun deletePackage(id: Long) = update(2) { pageUseCase.repository.deletePackage(id) }

    /**
     * The Int the task returns is not passed on. Only whether the task threw decides between the
     * status and null.
     */
    private fun update(status: Int, task: () -> Int) {
        responseLiveData.value = AppResponse.LOADING.INSTANCE
        pageUseCase.disposables.load(AsyncHelper.from(task), { done(status) }) { done(null) }
    }

    private fun done(status: Int?) {
        responseLiveData.value = AppResponse.SUCCESS.INSTANCE
        statusLiveData.value = status
    }
}
