/*
 * Drives PushMsgService directly: Robolectric creates it, and the test feeds it hand-built
 * RemoteMessage bundles. It then checks the shadowed NotificationManager, the WorkManager queue
 * and the push token stored in preferences.
 */
package com.brivetor.gnullatu.player

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.work.WorkManager
import com.brivetor.gnullatu.player.push.PushMsgService
import com.brivetor.gnullatu.player.push.PushMsgWorker
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTestBase() {
    @Test
    fun messageNotifiesAndEnqueuesWorkTokenIsStored() {
        val service = Robolectric.buildService(PushMsgService::class.java).create().get()
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A data-only message with no notification keys must post no notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("action", "sync") }))
        assertTrue(nm.allNotifications.isEmpty())
        // Setting gcm.n.e to 1 marks a notification message. Its gcm.n.body becomes the content
        // text on the app's N3 channel, and tapping the notification opens MainActivity.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "New movies") }))
        val n = nm.allNotifications.single()
        assertEquals("${app.packageName}.N3", n.channelId)
        assertEquals("New movies", shadowOf(n).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        // The two messages together leave two work items tagged with the worker's class name.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(PushMsgWorker::class.java.name).get().size == 2)

        service.onNewToken("tok-1")
        // An empty token must not replace the token stored before it.
        service.onNewToken("")
        assertEquals("tok-1", prefs.get("push_tokens", String::class))
    }
}
