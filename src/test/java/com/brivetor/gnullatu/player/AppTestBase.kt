package com.brivetor.gnullatu.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ui.home.videos.AddPackageFragment
import app.ui.list.RecyclerListFragment
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.brivetor.gnullatu.player.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

/** Runs the app as Android does, against the stub server on a loopback port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    val app get() = RuntimeEnvironment.getApplication() as NMApplication
    val prefs get() = app.appComponent.preferenceStore()

    @Before
    fun pointAtServer() {
        prefs.put("update_server_url", server.baseUrl())
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds, for at most [ms]; a [done] that throws (a screen still loading) is "not yet". */
    fun waitFor(ms: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        var last: Exception? = null
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (try { done() } catch (e: Exception) { last = e; false }) return
            if (System.currentTimeMillis() >= end) throw IllegalStateException("timed out", last)
            Thread.sleep(20)
        }
    }

    /** The launcher activity from the manifest, on to MainActivity; [onSplash] is what a user does on the splash first. */
    fun startApp(onSplash: () -> Unit = {}): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        onSplash()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor(2000) { true }
        return main
    }

    /** As a user adds a package: home toolbar Add, type the URL and name, the add button; gives the toast shown. */
    fun addPackage(main: MainActivity, uri: String, name: String = ""): String {
        val stack = main.fragmentStack!!
        if (stack.peek() !is AddPackageFragment) main.findViewById<View>(R.id.btn_add)!!.performClick()
        waitFor { stack.peek()?.view != null }
        val screen = stack.peek()!!.requireView()
        screen.findViewById<TextView>(R.id.edUri)!!.text = uri
        screen.findViewById<TextView>(R.id.edName)!!.text = name
        val n = ShadowToast.shownToastCount()
        screen.findViewById<View>(R.id.btn_add_package)!!.performClick()
        waitFor { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The list screen on top has finished loading as a user sees it (a list still loading consumes back): no spinner, its rows or empty message. */
    fun loaded(main: MainActivity) = (main.fragmentStack!!.peek() as RecyclerListFragment<*, *>).binding!!.run {
        !progressbarList.isShown && (recyclerView.childCount > 0 || layoutEmptyState.root.isShown)
    }

    /** [v] and every view under it. */
    fun views(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
}
