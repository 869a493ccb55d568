/*
 * Pages through the seasons of one series at offset page * pageSize. getInput returns its own
 * SeasonPageModelInput, so the seriesId set on it is what loadData sends and part of the base
 * class's cache key. Requests go through the injected ApiRepository.
 */
package app.viewmodel

import app.usecase.PageUseCase
import com.app.core.config.ApiConfig
import com.app.data.model.NMSeasonModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import javax.inject.Inject

class SeasonViewModel @Inject constructor(pageUseCase: PageUseCase<NMSeasonModel, ApiConfig>, private val api: ApiRepository) :
    BaseViewModel<NMSeasonModel, ApiConfig>(pageUseCase) {
    private val input = SeasonPageModelInput()

    override fun getInput() = input

    override fun loadData(repository: ApiConfig, input: VideoInput) =
        api.getListSeasons(this.input.seriesId, input.page * input.pageSize, input.pageSize, input.keyword)
}
