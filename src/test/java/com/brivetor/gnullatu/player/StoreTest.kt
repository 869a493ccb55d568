/*
 * Tests the storage layer without the UI: typed preference defaults and package fields, packages
 * with their M3U entries in the database, favourites and the cached first page. Several steps
 * build a second component with createAppComponent and read through it. The data must therefore
 * come from storage rather than from objects held by the first component. Deleting a package must
 * remove its entries too.
 */
package com.brivetor.gnullatu.player

import app.listing.fragment.FragmentConfig
import app.viewmodel.FavoriteViewModel
import app.viewmodel.FeaturedViewModel
import app.viewmodel.M3uInput
import app.viewmodel.M3uViewModel
import app.viewmodel.PackageViewModel
import com.app.data.model.NMVideoModel
import com.app.data.model.PackageModel
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPackageModel
import com.brivetor.gnullatu.player.model.LocalBundle
import com.brivetor.gnullatu.player.viewmodel.AddPackageVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreTest : AppTestBase() {
    @Test
    fun preferencesTypedDefaultsPackageAndCounters() {
        // Missing keys read as each type's zero or empty value.
        assertEquals(listOf(0, 0L, false, 0f, ""), listOf(Int::class, Long::class, Boolean::class, Float::class, String::class).map { prefs["none", it] })
        prefs.put("video_click", 5)
        prefs.put("open_clicks", 2)
        // init resets video_click and keeps open_clicks.
        prefs.init()
        assertEquals(listOf(0, 2), listOf(prefs.get<Int>("video_click"), prefs.get<Int>("open_clicks")))
        prefs.savePackage(PackageModel().apply { name = "P"; uri = "p.test/"; apiKey = "k" })
        assertTrue(prefs.hasPkg())
        assertEquals(listOf("p.test/", "k"), listOf(prefs["url_endpoint", String::class], prefs.getPackage()!!.apiKey))
        prefs.clear()
        assertFalse(prefs.hasPkg())
        assertNull(prefs.getPackage())
        // clear keeps update_server_url, which here is the stub server's base URL.
        assertEquals(server.baseUrl(), prefs.get<String>("update_server_url"))
    }

    @Test
    fun packageSavedFoundAndDeletedWithEntries() {
        val add = vm<AddPackageVM>()
        val uri = server.baseUrl() + "movies.m3u"
        // checkUri posts -3 for a URI no package holds yet and -1 once a saved package holds it;
        // after the delete it gives -3 again.
        assertEquals(-3L, ask(add, add.savedId) { checkUri(uri) })
        val entries = MutableList(3) { i -> LocalM3uModel().apply { name = "E$i"; this.uri = "u$i"; groupTitle = "G" } }
        val id = ask(add, add.savedId) { saveBundle(LocalBundle(LocalPackageModel().apply { name = "mine"; this.uri = uri; isM3u = 1 }).apply { m3uList = entries }) }!!
        assertTrue(id > 0)
        // A new component must find the package through the database.
        val again = vm<AddPackageVM>(app.createAppComponent())
        assertEquals(-1L, ask(again, again.savedId) { checkUri(uri) })
        val packages = vm<PackageViewModel>()
        val saved = load(packages).datas.single()
        assertEquals(listOf<Any?>(id, "mine", uri, 1), listOf(saved.id, saved.name, saved.uri, saved.isM3u))
        val m3u = vm<M3uViewModel>().apply { (getInput() as M3uInput).packageId = id }
        assertEquals(3, load(m3u).datas.size)

        // A statusLiveData value of 2 is awaited as the end of the delete, after which both the
        // entries and the package are gone.
        packages.deletePackage(id)
        waitFor { packages.statusLiveData.value == 2 }
        assertEquals(0, load(m3u).datas.size)
        assertEquals(0, load(packages).datas.size)
        assertEquals(-3L, ask(add, add.savedId) { checkUri(uri) })
    }

    @Test
    fun favouritesKeptWhenStoreOpenedAgain() {
        prefs.savePackage(PackageModel().apply { uri = server.baseUrl() })
        val featured = vm<FeaturedViewModel>()
        // Movie id 4 is marked as a favourite through one component and read back through a new
        // one, with its name and its la link.
        val movie = load(featured).datas.first { it.id == 4L }
        featured.setFavorite(movie, true)
        val again = app.createAppComponent()
        val favs = load(vm<FavoriteViewModel>(again)).datas
        assertEquals(listOf(4L to "Orbit Nine"), favs.map { it.id to it.name })
        assertEquals(server.baseUrl() + "media/4-la.mp4", favs[0].getLinkModel("la").linkPlay)
        val listed = load(vm<FeaturedViewModel>(again)).datas
        // A fresh featured list from the new component marks only id 4 as a favourite.
        assertEquals(listOf(4L), listed.filter { it.isFavorite }.map { it.id })
        val entry = NMVideoModel().apply { id = 4L; name = "News 24" }
        vm<FeaturedViewModel>(again).applyFavorites(listOf(entry))
        // applyFavorites leaves a separate NMVideoModel with id 4 unmarked.
        assertFalse(entry.isFavorite)
        featured.setFavorite(movie, false)
        // Unmarking the movie clears it for new components too.
        assertEquals(0, load(vm<FavoriteViewModel>(app.createAppComponent())).datas.size)
    }

    @Test
    fun cachedFirstPageServedOffline() {
        prefs.savePackage(PackageModel().apply { uri = server.baseUrl() })
        val online = load(vm<FeaturedViewModel>(), "a").ids()
        // A type-7 list config with setEnabled(false) makes the view model load without the
        // network.
        val offline = FragmentConfig.Builder.factory.createList(7).build().apply { setEnabled(false) }
        // Both the existing component and a new one must serve the first page cached for query
        // "a".
        for (c in listOf(app.appComponent, app.createAppComponent())) {
            val vm = vm<FeaturedViewModel>(c).apply { attachConfig(offline) }
            val cached = load(vm, "a")
            assertEquals(0, cached.status)
            assertEquals(online, cached.ids())
            // A query never loaded online has no cached page, so datas is null.
            assertNull(load(vm, "other").datas)
        }
    }
}
