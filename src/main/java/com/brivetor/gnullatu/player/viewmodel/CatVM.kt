/*
 * Backs the category list with a BaseViewModel whose loadData ignores the config and the page
 * input, and fetches the genre list from ApiRepository with no paging or keyword arguments.
 */
package com.brivetor.gnullatu.player.viewmodel

import app.usecase.PageUseCase
import app.viewmodel.BaseViewModel
import com.app.core.config.ApiConfig
import com.app.data.model.NMCategoryModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import javax.inject.Inject

class CatVM @Inject constructor(pageUseCase: PageUseCase<NMCategoryModel, ApiConfig?>, private val api: ApiRepository) :
    BaseViewModel<NMCategoryModel, ApiConfig?>(pageUseCase) {

    override fun loadData(repository: ApiConfig?, input: VideoInput) = api.getListGenres()
}
