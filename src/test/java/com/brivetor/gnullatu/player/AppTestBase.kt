package com.brivetor.gnullatu.player

import android.content.Intent
import android.os.Looper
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

    /** Runs the main looper (and its delayed tasks) until [done] holds, for at most [ms]. */
    fun waitFor(ms: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The launcher activity from the manifest, on to MainActivity. */
    fun startApp(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor(2000) { true }
        return main
    }
}
