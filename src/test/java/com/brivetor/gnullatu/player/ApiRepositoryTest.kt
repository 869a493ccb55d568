/*
 * Loads pages through view models made by the app's Dagger component, against the local server
 * saved as the package. load starts a first page, or a page after a given count, and waits for the
 * posted result. The tests check offset paging with and without a search keyword, and the series,
 * season and episode lists filtered by their parent id.
 */
package com.brivetor.gnullatu.player

import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.viewmodel.BaseViewModel
import app.viewmodel.DetailCatViewModel
import app.viewmodel.EpisodeVM
import app.viewmodel.SeasonViewModel
import com.app.data.model.PackageModel
import com.app.domain.entity.BaseEntity
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.viewmodel.SeriesVM
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** A view model as the app gets it: from the app's Dagger component. */
inline fun <reified V : ViewModel> AppTestBase.vm(c: AppComponent = app.appComponent): V = c.create(V::class.java)

/** Loads the first page (with keyword [q]) or, with [more], the page after [more] items; the result posted. */
fun <T> AppTestBase.load(vm: BaseViewModel<T, *>, q: String? = null, more: Int = -1): AppResult<T> {
    // The old result is kept so the wait below can tell a newly posted one from it by identity,
    // even when both hold equal data.
    val old = vm.getResultData().value
    if (more < 0) vm.loadData(false, false, q) else vm.loadMore(more)
    waitFor { vm.getResultData().value !== old }
    return vm.getResultData().value!!
}

fun AppResult<out BaseEntity>.ids() = datas.map { it.id }

class ApiRepositoryTest : AppTestBase() {
    /**
     * The repository reads from the saved package, so each test points it at the server first.
     */
    @Before
    fun usePackage() = prefs.savePackage(PackageModel().apply { uri = server.baseUrl() })

    @Test
    fun genrePagesByOffsetWithSearch() {
        val vm = vm<DetailCatViewModel>()
        vm.getInput().apply { catId = 3; pageSize = 2 }
        // With pageSize 2, the first page holds genre 3's first two videos, and loadMore(2) asks
        // from offset 2.
        assertEquals(listOf(1L, 3L), load(vm).ids())
        assertEquals(listOf(5L, 6L), load(vm, more = 2).ids())
        // A keyword restarts at the first page: "o" matches 1, 5 and 6, split as 2 + 1 over two
        // pages.
        assertEquals(listOf(1L, 5L), load(vm, "o").ids())
        assertEquals(listOf(6L), load(vm, more = 2).ids())
    }

    @Test
    fun seriesSeasonsAndEpisodesByParent() {
        // A series search sends the keyword through SeriesVM's offset query.
        assertEquals(listOf(102L), load(vm<SeriesVM>(), "lab").ids())
        val seasons = vm<SeasonViewModel>().apply { getInput().seriesId = 101 }
        val s = load(seasons)
        assertEquals(listOf(201L, 202L), s.ids())
        // The first season of series 101 reports two episodes.
        assertEquals(2, s.datas[0].numEpisode)
        val episodes = vm<EpisodeVM>().apply { getInput().seasonId = 203 }
        assertEquals(listOf(304L, 305L, 306L), load(episodes).ids())
    }
}
