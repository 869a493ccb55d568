/*
 * Loads the home screen model, whose first item holds the featured, newest, series, genre and
 * editor lists.
 */
package app.viewmodel

import app.usecase.FavoriteUseCase
import app.usecase.PageUseCase
import com.app.data.model.NMHomeModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResult
import javax.inject.Inject

class HomeVM @Inject constructor(pageUseCase: PageUseCase<NMHomeModel, ApiRepository>, favoriteUseCase: FavoriteUseCase) :
    BaseViewModel<NMHomeModel, ApiRepository>(pageUseCase, favoriteUseCase) {

    override fun loadData(repository: ApiRepository, input: VideoInput) = repository.getIpTvHome(input.page * input.pageSize, input.pageSize)

    /**
     * Marks favorites on the featured and newest rows only. A null or empty result leaves nothing
     * to mark, and this runs before the base class caches and posts.
     */
    override fun onResult(result: AppResult<NMHomeModel>) {
        result.firstModel()?.let {
            applyFavorites(it.featuredMovies)
            applyFavorites(it.newestMovies)
        }
    }
}
