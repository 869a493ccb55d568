/*
 * Drives the add-package form end to end through addPackage, then reads back the toast, the saved
 * preferences and the local database. A provider URL becomes the API endpoint and reloads home. An
 * .m3u URL is parsed into a package with its videos and leaves the endpoint alone. A run of bad
 * inputs then checks each error message in turn, ending with the duplicate check.
 */
package com.brivetor.gnullatu.player

import android.net.ConnectivityManager
import android.view.View
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

class AddPackageTest : AppTestBase() {
    private fun str(id: Int) = app.getString(id)

    @Test
    fun iptvPackageSwitchesEndpointAndReloadsHome() {
        val main = startApp()
        assertEquals(str(R.string.info_save_package_success), addPackage(main, server.baseUrl(), "Stub"))
        assertEquals(server.baseUrl().removePrefix("http://"), prefs.get<String>("url_endpoint"))
        // The API key comes from the server's reply for this app, not from the form.
        assertEquals("stub-api-key", prefs.getPackage()!!.apiKey)
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome
        // Home shows five tabs and hides its empty state once the package is in.
        waitFor { home.viewBinding.tabLayout.tabCount == 5 }
        assertEquals(View.GONE, home.viewBinding.layoutEmptyState.root.visibility)
    }

    @Test
    fun m3uPackageSavesItsParsedEntries() {
        val main = startApp()
        val url = server.baseUrl() + "movies.m3u"
        assertEquals(str(R.string.info_save_package_success), addPackage(main, url))
        var rows = listOf<String>()
        // The database reads run on a worker thread and join() waits for it, so rows is filled
        // before the assertions below use it.
        thread {
            val pkg = main.dbRepos.getPackages().datas.single()
            // With the name field left blank, the package is named after the playlist file,
            // "movies".
            assertEquals(listOf("movies", url, 1), listOf(pkg.name, pkg.uri, pkg.isM3u))
            // Each row is written as name, genres and the first link's play address, joined by
            // "|".
            rows = main.dbRepos.getVideos(pkg.id, 0, 50, null, null).datas.map { "${it.name}|${it.genres}|${it.links!![0].linkPlay}" }
        }.join()
        val base = server.baseUrl()
        // Compared as a set, so the order in which the playlist rows come back does not matter.
        assertEquals(setOf("Fast Lane|Action|${base}media/8-la.mp4", "Iron Harbor|Action|${base}media/1-la.mp4",
            "Summer Cousins|Comedy|${base}media/5-es.mp4", "Deep Blue|Documentary|${base}media/d1.mp4"), rows.toSet())
        assertEquals("", prefs.get<String>("url_endpoint"))
    }

    @Test
    fun formRulesAndErrorMessages() {
        val main = startApp()
        val invalid = str(R.string.info_invalid_url_m3u)
        val error = str(R.string.info_save_package_error)
        assertEquals(String.format(str(R.string.format_empty_field), str(R.string.title_package_url)), addPackage(main, "  "))
        assertEquals(invalid, addPackage(main, "not a url"))
        assertEquals(invalid, addPackage(main, server.baseUrl() + "list.txt"))
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val net = shadowOf(cm)
        val info = cm.activeNetworkInfo
        // With no active network the form reports a lost connection; the saved info is put back so
        // the later adds go through.
        net.setActiveNetworkInfo(null)
        assertEquals(str(R.string.info_lose_internet), addPackage(main, server.baseUrl()))
        net.setActiveNetworkInfo(info)
        val apps = server.catalog().getAsJsonObject("apps")
        // Removing this app's entry from the catalogue's "apps" object makes the server refuse the
        // package. The finally block puts it back even if the assertion fails, since the same
        // server serves the later steps and tests.
        val known = apps.remove(app.packageName)
        try {
            assertEquals(error, addPackage(main, server.baseUrl()))
        } finally {
            apps.add(app.packageName, known)
        }
        assertEquals(error, addPackage(main, server.baseUrl() + "missing.m3u"))
        assertEquals("", prefs.get<String>("url_endpoint"))
        assertEquals(str(R.string.info_save_package_success), addPackage(main, server.baseUrl()))
        // The same address under https counts as the package already added, so the duplicate check
        // ignores the scheme.
        assertEquals(str(R.string.info_bundle_existed), addPackage(main, server.baseUrl().replace("http:", "https:")))
        // only the scheme is stripped from a provider's address that holds "www" in its path
        assertEquals(str(R.string.info_save_package_success), addPackage(main, server.baseUrl() + "www/"))
        assertEquals(server.baseUrl().removePrefix("http://") + "www/", prefs.get<String>("url_endpoint"))
    }
}
