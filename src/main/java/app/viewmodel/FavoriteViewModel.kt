/*
 * Lists the saved favorite videos. loadData reads them from the favorites use case on the io
 * scheduler, whatever page or keyword the input holds. favorites is not null here, because the
 * constructor always passes one.
 */
package app.viewmodel

import app.usecase.FavoriteUseCase
import app.usecase.PageUseCase
import com.app.data.model.NMVideoModel
import com.app.data.repository.ApiRepository
import com.app.data.util.AsyncHelper
import com.app.domain.base.VideoInput
import javax.inject.Inject

class FavoriteViewModel @Inject constructor(pageUseCase: PageUseCase<NMVideoModel, ApiRepository>, favoriteUseCase: FavoriteUseCase) :
    PagedVideoViewModel<ApiRepository>(pageUseCase, favoriteUseCase) {

    override fun loadData(repository: ApiRepository, input: VideoInput) = AsyncHelper.from { favorites!!.getFavorites() }
}
