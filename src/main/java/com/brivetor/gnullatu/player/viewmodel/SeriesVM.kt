/*
 * Backs a paged, searchable series list: BaseViewModel passes its current VideoInput to loadData,
 * which turns it into an offset, a count and the keyword for ApiRepository.
 */
package com.brivetor.gnullatu.player.viewmodel

import app.usecase.PageUseCase
import app.viewmodel.BaseViewModel
import com.app.core.config.ApiConfig
import com.app.data.model.NMSeriesModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import javax.inject.Inject

class SeriesVM @Inject constructor(pageUseCase: PageUseCase<NMSeriesModel, ApiConfig?>, private val api: ApiRepository) :
    BaseViewModel<NMSeriesModel, ApiConfig?>(pageUseCase) {

    /**
     * The offset counts whole pages: page 2 with pageSize 20 asks for 20 series starting at item
     * 40.
     */
    override fun loadData(repository: ApiConfig?, input: VideoInput) =
        api.getListSeries(input.page * input.pageSize, input.pageSize, input.keyword)
}
