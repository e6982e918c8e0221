/*
 * Takes a raw push message as JSON from the "UmengMsg" extra, parses it into a UMessage and posts
 * a system notification for it. Each notification carries two broadcast PendingIntents aimed at
 * NotificationBroadcast, one fired on tap and one on swipe-away, both holding the raw message JSON
 * and an action code. The last message shown is kept in the companion field oldMessage, which
 * NotificationBroadcast sets to null on click. MyPushIntentService starts this service and
 * NotificationBroadcast stops it.
 */
package com.melvirex

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.fl.activity.R
import com.umeng.message.entity.UMessage

import java.util.Random

import org.json.JSONException
import org.json.JSONObject

class MyNotificationService : Service(){

    /**
     * oldMessage is shared process-wide: showNotification overwrites it on every notification and
     * NotificationBroadcast resets it to null when one is clicked.
     */
    companion object {
        // 缓存上次的UMessage
        var oldMessage: UMessage? = null
    }


    override fun onCreate() {
        super.onCreate()
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * A null intent or a missing or empty extra posts nothing, and malformed JSON is caught and
     * printed, so nothing is shown in either case; the return value is whatever the base Service
     * gives.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val message: String? = intent?.getStringExtra("UmengMsg")
        try {
            if (null != message && message.length > 0) {
                val msg = UMessage(JSONObject(message))
                showNotification(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return super.onStartCommand(intent, flags, startId)
    }


    private fun showNotification(msg: UMessage) {
        //random notificationId
        val id = Random(System.nanoTime()).nextInt()
        oldMessage = msg
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mBuilder = Notification.Builder(this@MyNotificationService)
            // The title is a fixed string; only the body text and ticker come from the message.
            mBuilder.setContentTitle("星云").setContentText(msg.title)
                    .setTicker(msg.ticker).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
            val notification = mBuilder.getNotification()
            val clickPendingIntent = getClickPendingIntent(this@MyNotificationService, msg)
            val dismissPendingIntent = getDismissPendingIntent(this@MyNotificationService, msg)
            // Swiping the notification away fires the dismiss broadcast, and tapping it fires the
            // click broadcast.
            notification.deleteIntent = dismissPendingIntent
            notification.contentIntent = clickPendingIntent
            notificationManager.notify(id, notification)
    }

    fun getClickPendingIntent(context: Context, msg: UMessage): PendingIntent {
        val clickIntent = Intent()
        clickIntent.setClass(context, NotificationBroadcast::class.java)
        clickIntent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, msg.getRaw().toString())
        clickIntent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_CLICK)
        // The request code is the current time in milliseconds cut down to an Int;
        // FLAG_CANCEL_CURRENT cancels any matching pending intent before a new one is made.
        val clickPendingIntent = PendingIntent.getBroadcast(
                context, System.currentTimeMillis().toInt(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        return clickPendingIntent
    }

    fun getDismissPendingIntent(context: Context, msg: UMessage): PendingIntent {
        val deleteIntent = Intent()
        deleteIntent.setClass(context, NotificationBroadcast::class.java)
        deleteIntent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, msg.getRaw().toString())
        deleteIntent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_DISMISS)
        // The +1 keeps this request code apart from the click one built in the same millisecond.
        // Extras are ignored when pending intents are matched, so equal codes would let
        // FLAG_CANCEL_CURRENT cancel the click intent. Example: at time 1000, click gets 1000 and
        // dismiss gets 1001.
        val deletePendingIntent = PendingIntent.getBroadcast(
                context, (System.currentTimeMillis() + 1).toInt(), deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        return deletePendingIntent
    }


}
