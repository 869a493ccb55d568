/*
 * Checks M3U playlist handling below the UI. It first runs the parser's line rules on a
 * hand-written playlist. It then downloads a playlist through AddPackageVM, saves it as a package,
 * and pages, searches and filters it by group with M3uViewModel. The ask helper runs a view-model
 * call and waits for its SUCCESS response before reading the target LiveData, so results are read
 * only after the call has posted.
 */
package com.brivetor.gnullatu.player

import androidx.lifecycle.LiveData
import app.data.repository.M3uParser
import app.viewmodel.M3uInput
import app.viewmodel.M3uViewModel
import com.app.data.repository.database.model.LocalPackageModel
import com.app.domain.entity.AppResponse
import com.brivetor.gnullatu.player.model.LocalBundle
import com.brivetor.gnullatu.player.viewmodel.AddPackageVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Runs [call] on the add-package view model and gives what it posts to [target]. */
fun <T> AppTestBase.ask(vm: AddPackageVM, target: LiveData<T>, call: AddPackageVM.() -> Unit): T? {
    vm.call()
    // Compares by identity with the single SUCCESS instance, so an error response leaves this wait
    // unmet.
    waitFor { vm.response.value === AppResponse.SUCCESS.INSTANCE }
    return target.value
}

class M3uTest : AppTestBase() {
    @Test
    fun parserReadsExtinfAndSkipsOtherLines() {
        // The sample mixes in several lines that must not become entries: an orphan URL before any
        // EXTINF, a VLC option line, a blank line and a final EXTINF with no URL. It also pads a
        // URL with spaces. Only the two EXTINF lines followed by a URL become entries.
        val list = M3uParser.parse(listOf(
            "#EXTM3U", "http://x/orphan.ts",
            "#EXTINF:-1 tvg-id=\"n\" tvg-logo=\"http://x/a,b.png\" group-title=\"News\",World, Live ",
            "#EXTVLCOPT:http-user-agent=x", "", " http://x/1.m3u8 ",
            "#EXTINF:300,Plain \"HD\"", "http://x/2.mp4",
            "#EXTINF:5 group-title=\"Cut\",No stream"
        ).joinToString("\r\n"))
        assertEquals(2, list.size)
        // The name starts after the comma that follows the attributes. So the comma inside the
        // quoted logo URL stays in img, and "World, Live" keeps its own comma, with the trailing
        // space trimmed.
        with(list[0]) { assertEquals(listOf(-1L, "http://x/a,b.png", "News", "World, Live", "http://x/1.m3u8"), listOf(duration, img, groupTitle, name, uri)) }
        // Without attributes, img and groupTitle stay null and the quotes in the name are kept.
        with(list[1]) { assertEquals(listOf(300L, null, null, "Plain \"HD\"", "http://x/2.mp4"), listOf(duration, img, groupTitle, name, uri)) }
    }

    @Test
    fun playlistDownloadedSavedAndListedByGroupAndName() {
        val add = vm<AddPackageVM>()
        // Seeded with an empty list, so the null read for the missing playlist shows the value was
        // replaced rather than left unset.
        add.m3uList.value = arrayListOf()
        assertNull(ask(add, add.m3uList) { checkM3uUrl(server.baseUrl() + "none.m3u") })
        val url = server.baseUrl() + "news.m3u"
        val list = ask(add, add.m3uList) { checkM3uUrl(url) }!!
        assertEquals(5, list.size)
        // img comes back as an absolute URL under the server base.
        assertEquals(server.baseUrl() + "img/c1.png", list[0].img)
        val bundle = LocalBundle(LocalPackageModel().apply { name = "news"; uri = url; isM3u = 1 }).apply { m3uList = list }
        val id = ask(add, add.saveResult) { saveM3uList(bundle) }!!

        val m3u = vm<M3uViewModel>()
        // A pageSize of 2 spreads the five entries over pages, so the first load gives only two
        // names.
        val input = (m3u.getInput() as M3uInput).apply { packageId = id; pageSize = 2 }
        val first = load(m3u).datas
        assertEquals(listOf("World News 24", "City Report"), first.map { it.name })
        assertEquals(listOf("News", server.baseUrl() + "live/c1.m3u8"), listOf(first[0].genres, first[0].getLinkModel(null).linkPlay))
        // The call with more = 4 yields only Hit Radio TV, the last of the five in this order.
        assertEquals(listOf("Hit Radio TV"), load(m3u, more = 4).datas.map { it.name })
        assertEquals(listOf("Goal TV", "Hit Radio TV"), load(m3u, "tv").datas.map { it.name })
        input.group = "Sports"
        assertEquals(listOf("Goal TV", "Motor Live"), load(m3u).datas.map { it.name })
        m3u.loadGroups()
        waitFor { m3u.groups.value != null }
        // The groups come back in alphabetical order.
        assertEquals(listOf("Music", "News", "Sports"), m3u.groups.value)
    }
}
