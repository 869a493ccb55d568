/*
 * Pages videos from a VideoRepository filtered by the fields of an M3uInput, and separately loads
 * the list of group names into groups. loadData reads catId, page, pageSize, keyword and group
 * from the input and wraps the repository query into an Observable with AsyncHelper.from.
 * loadGroups hands the same input object to the group use case, which reports through
 * groupCallback into groupData and shares the paged loading reference. onCleared also releases the
 * group use case.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.data.PagedLiveData
import app.usecase.FavoriteUseCase
import app.usecase.GroupUseCase
import app.usecase.PageUseCase
import com.app.data.model.NMVideoModel
import app.data.repository.VideoRepository
import com.app.data.util.AsyncHelper
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResult
import io.reactivex.Observable
import javax.inject.Inject

open class M3uViewModel @Inject constructor(
    private val groupUserCase: GroupUseCase,
    pageUserCase: PageUseCase<NMVideoModel, VideoRepository>,
    favoriteUserCase: FavoriteUseCase
) :
    PagedVideoViewModel<VideoRepository>(pageUserCase, favoriteUserCase) {
    private var m3uInput: VideoInput = M3uInput()
    private var groupData = MutableLiveData<ArrayList<String>>()
    private val groupCallback = PagedLiveData(groupData, refLoading())
    
    override fun getInput(): VideoInput {
        return m3uInput
    }
    
    override fun loadData(repository: VideoRepository, input: VideoInput): Observable<AppResult<NMVideoModel>> {
        return AsyncHelper.from {
            // The cast requires the input to be an M3uInput, which getInput returns unless a
            // subclass overrides it.
            val videoInput = input as M3uInput
            repository.getVideos(
                videoInput.catId,
                videoInput.page,
                videoInput.pageSize,
                videoInput.keyword,
                videoInput.group
            )
        }
    }
    
    val groups get() = groupData
    
    fun loadGroups() {
        groupUserCase.loadGroup(getInput() as M3uInput, groupCallback)
    }
    
    override fun onCleared() {
        super.onCleared()
        groupUserCase.onDestroy()
    }
}
