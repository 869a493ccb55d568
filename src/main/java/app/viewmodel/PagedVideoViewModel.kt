/*
 * Base for video lists: each loaded page gets its favorite flags from the favorites use case
 * before it is cached and posted. refLoading exposes the response state.
 */
package app.viewmodel

import app.usecase.FavoriteUseCase
import app.usecase.PageUseCase
import com.app.data.model.NMVideoModel
import com.app.domain.entity.AppResult

abstract class PagedVideoViewModel<R>(pageUseCase: PageUseCase<NMVideoModel, R>, favoriteUseCase: FavoriteUseCase) :
    BaseViewModel<NMVideoModel, R>(pageUseCase, favoriteUseCase) {

    fun refLoading() = responseLiveData

    override fun onResult(result: AppResult<NMVideoModel>) = applyFavorites(result.datas)
}
