/*
 * Starts the app as the launcher does and collects every visible non-blank text on the main
 * window. It then renders the window into a PNG and prints the texts, the server address and the
 * file path.
 */
package com.brivetor.gnullatu.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start: the app from its launcher against the stub server; prints and saves the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestBase() {
    @Test
    fun start() {
        val main = startApp()
        val root = main.window.decorView
        val texts = ArrayList<String>()
        // Depth first; a view that is not shown is skipped together with its whole subtree.
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // NATIVE graphics mode lets draw() put real pixels into this bitmap, which is sized to the
        // decor view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Saved under the buildDir system property, or under "target" when that property is not
        // set.
        val png = File(System.getProperty("buildDir", "target"), "main-screen.png")
        // PNG is lossless, so the quality argument 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${main.javaClass.simpleName} shows:")
        texts.forEach { println("  $it") }
        println("== stub server: ${server.baseUrl()} (an IPTV package URL; playlists: ${server.baseUrl()}movies.m3u)")
        println("== screen saved to ${png.path}")
    }
}
