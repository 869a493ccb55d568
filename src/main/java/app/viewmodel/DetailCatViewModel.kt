/*
 * Pages through the movies of one genre. The input's page and pageSize become an item offset, so
 * page 2 at 20 per page starts at 40. catId and keyword are the filters, and the paged video base
 * marks favorites.
 */
package app.viewmodel

import app.usecase.FavoriteUseCase
import app.usecase.PageUseCase
import com.app.data.model.NMVideoModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import javax.inject.Inject

class DetailCatViewModel @Inject constructor(pageUseCase: PageUseCase<NMVideoModel, ApiRepository>, favoriteUseCase: FavoriteUseCase) :
    PagedVideoViewModel<ApiRepository>(pageUseCase, favoriteUseCase) {

    override fun loadData(repository: ApiRepository, input: VideoInput) =
        repository.getListMoviesOfGenre(input.page * input.pageSize, input.pageSize, input.catId, input.keyword)
}
