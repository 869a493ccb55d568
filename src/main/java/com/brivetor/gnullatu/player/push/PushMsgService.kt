/*
 * Handles Firebase Cloud Messaging messages and token updates for the app. Each message is logged,
 * has its user_id and action data fields read, queues a one-off PushMsgWorker, and, if it has a
 * body, is shown as a notification that opens MainActivity. onCreate takes the PreferenceStore
 * from the application's component and initializes that component. onNewToken depends on that
 * store, so it relies on the service lifecycle calling onCreate first. Exceptions in message
 * handling and notification building are caught and printed rather than rethrown.
 */
package com.brivetor.gnullatu.player.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.local.PreferenceStore
import com.app.core.utils.log.Logger
import com.common.app.utils.VersionUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brivetor.gnullatu.player.NMApplication
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.ui.main.MainActivity

class PushMsgService : FirebaseMessagingService() {
    /**
     * Assigned in onCreate; onNewToken reads it, so using it before onCreate would throw for an
     * uninitialized lateinit.
     */
    lateinit var sharedPrefStorage: PreferenceStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            Logger.debug("IPTV", "===>onMessageReceived: " + remoteMessage.from)
            remoteMessage.data.isEmpty()
            Logger.debug("IPTV", "===Message data payload: " + remoteMessage.data)
            val user_id = getDataValue(remoteMessage.data, "user_id")
            val action = getDataValue(remoteMessage.data, "action")
            scheduleWorker()

            val notification = remoteMessage.notification
            // A notification is shown only when the message has a notification part with a
            // non-null body.
            notification?.body?.let { showNotification(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The cast requires the application class to be NMApplication; any other type throws
        // ClassCastException here.
        sharedPrefStorage = (applicationContext as NMApplication).appComponent.preferenceStore()
        (applicationContext as NMApplication).appComponent.initialize()
    }

    override fun onNewToken(token: String) {
        Logger.info("IPTV", "=====>pushToken received")
        // An empty token is not stored, so any token saved earlier under "push_tokens" stays in
        // place.
        if (token.isNotEmpty()) {
            sharedPrefStorage.putString("push_tokens", token)
        }
    }

    /**
     * Returns the value for key, or null when the map has no such key.
     */
    fun getDataValue(data: Map<String, String>, key: String): String? {
        try {
            if (data.containsKey(key)) {
                return data[key]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Schedule async work using WorkManager.
     */
    fun scheduleWorker() {
        // A new, unnamed request is built per call, so two messages arriving close together queue
        // two separate worker runs.
        val work = OneTimeWorkRequest.Builder(PushMsgWorker::class.java).build()
        WorkManager.getInstance(getApplicationContext())
            .beginWith(work)
            .enqueue()
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     */
    fun showNotification(pushMsg: String?) {
        try {
            // An empty body produces no notification.
            if (pushMsg!!.isEmpty())
                return
            val intent = Intent(this, MainActivity::class.java)
            // Reuses an existing MainActivity by clearing the activities above it rather than
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT
            )
            val channelId = "$packageName.N3"
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(pushMsg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Since android Oreo notification channel is needed.
            if (VersionUtils.isOreoOrAbove()) {
                // Creating a channel whose id already exists does not add a second channel, so
                // calling this for every message is idempotent.
                val channel = NotificationChannel(
                    channelId,
                    packageName + "_CHANNEL1",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed id 0 means each new notification replaces the one shown before instead of
            // adding another.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
