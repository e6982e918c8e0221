/*
 * Receives push callbacks from the push SDK, reads the JSON body from the "body" extra, logs its
 * fields, records a click with UTrack, and forwards the same raw JSON to MyNotificationService
 * under "UmengMsg" so that service builds the visible notification.
 */
package com.melvirex

import android.content.Context
import android.content.Intent

import com.umeng.message.UTrack
import com.umeng.message.UmengMessageService
import com.umeng.message.common.UmLog
import com.umeng.message.entity.UMessage

import org.json.JSONObject

/**
 * 继承UmengMessageService来接收通知栏消息的处理

 */

class MyPushIntentService : UmengMessageService() {

    companion object {
        private val  TAG = MyPushIntentService::class.java.name
    }
    override fun onMessage(context: Context?, intent: Intent?) {
        // A null context or intent does nothing, and any failure while parsing, tracking or
        // starting the service is caught and logged.
        if (context != null && intent != null) {
            try {
                //取得消息体
                val message = intent.getStringExtra("body")
                val msg = UMessage(JSONObject(message))
                UmLog.e(TAG, "message=$message")    //消息体
                UmLog.e(TAG, "custom=" + msg.custom)    //自定义消息的内容
                UmLog.e(TAG, "title=" + msg.title)    //通知标题
                UmLog.e(TAG, "text=" + msg.text)    //通知内容

                // 针对自定义消息, 调用trackMsgClick接口统计点击
                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg)

                // This local shadows the incoming intent parameter, which is not used after this
                // point.
                val intent = Intent()
                intent.setClass(context, MyNotificationService::class.java)
                intent.putExtra("UmengMsg", message)
                context.startService(intent)

            } catch (e: Exception) {
                UmLog.e(TAG, e.message)
            }
        }
    }
}
