/*
 * Pages through the episodes of one season at offset page * pageSize. getInput returns its own
 * EpisodePageModelInput, so the seasonId set there is what loadData sends and what the base class
 * puts into the cache key. Requests go through the injected ApiRepository.
 */
package app.viewmodel

import app.usecase.PageUseCase
import com.app.core.config.ApiConfig
import com.app.data.model.NMEpisodeModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import javax.inject.Inject

class EpisodeVM @Inject constructor(pageUseCase: PageUseCase<NMEpisodeModel, ApiConfig>, private val api: ApiRepository) :
    BaseViewModel<NMEpisodeModel, ApiConfig>(pageUseCase) {
    private val input = EpisodePageModelInput()

    override fun getInput() = input

    override fun loadData(repository: ApiConfig, input: VideoInput) =
        api.getListEpisodes(this.input.seasonId, input.page * input.pageSize, input.pageSize, input.keyword)
}
