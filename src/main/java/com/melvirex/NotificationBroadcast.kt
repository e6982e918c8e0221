/*
 * Handles the broadcasts sent by a notification's tap and swipe-away intents, both carrying the
 * raw message JSON and an action code. On dismiss it records the dismissal and stops
 * MyNotificationService. On click it clears MyNotificationService.oldMessage, routes to a screen
 * chosen from the message's custom JSON, then records the click. initJump parses custom with Gson
 * into a MessageSkipEntity, picks a destination from ad_link_type and, for most types, hands a
 * MainFMScreen intent to a ManagerStartAc helper. Unknown types open MainFMScreen, and the service
 * is stopped after routing.
 */
package com.melvirex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.ManagerStartAc
import com.event.ChangeTabEvent
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.model.home.MessageSkipEntity
import com.ui.MainFMScreen
import com.umeng.message.UTrack
import com.umeng.message.common.UmLog
import com.umeng.message.entity.UMessage
import com.util.GsonUtil
import com.util.RxBus

import org.json.JSONException
import org.json.JSONObject

/**
 * @description 点击通知打开的入口
 *    判断当前的状态,根据不同的状态打开不同的页面功能

 */
class NotificationBroadcast : BroadcastReceiver() {

    companion object {
        /**
         * These keys must match the ones MyNotificationService writes into both pending intents.
         */
        val EXTRA_KEY_MSG = "MSG"
        val EXTRA_KEY_ACTION = "ACTION"

        val ACTION_CLICK = 10
        val ACTION_DISMISS = 11
        /**
         * This is the default when the action extra is absent, and it matches neither branch, so
         * such a broadcast only parses the message.
         */
        val EXTRA_ACTION_NOT_EXIST = -1
        private val  TAG = NotificationBroadcast::class.java.name
    }


    override fun onReceive(context: Context, intent: Intent) {

        val message=intent.getStringExtra(EXTRA_KEY_MSG)
        val action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST)

        try {
            // The message is parsed before the action is checked, so a missing or malformed
            // message aborts both branches. The second catch also absorbs any exception thrown
            // while routing.
            val msg = UMessage(JSONObject(message))
            if (action == ACTION_DISMISS) {
                UmLog.d(TAG, "dismiss notification")
                UTrack.getInstance(context).setClearPrevMessage(true)
                UTrack.getInstance(context).trackMsgDismissed(msg)
                val intent = Intent()
                intent.setClass(context, MyNotificationService::class.java)
                context.stopService(intent)
            } else if (action == ACTION_CLICK) {

                UmLog.d(TAG, "click notification")
                UTrack.getInstance(context).setClearPrevMessage(true)
                MyNotificationService.oldMessage = null
                // Routing runs before trackMsgClick, so an exception during the jump skips the
                // click tracking.
                initJump(context, msg)
                UTrack.getInstance(context).trackMsgClick(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 点击通知,页面跳转
     */
    private fun initJump(context: Context,msg: UMessage) {
        val type = msg.custom
       val  info = Gson().fromJson(type,MessageSkipEntity::class.java)

        // Link types are matched as strings "1" to "6"; any other value, including null, falls to
        // the else branch and opens MainFMScreen.
        when(info.ad_link_type){
            "1" ->{
                //1、商品详情
                val s = ShareDTO(info.sno, info.itemid, "", "", "", "")
                val mainIntent = Intent(context, MainFMScreen::class.java)
                ManagerStartAc.toProductDetailPush(context, GsonUtil.toJson(s), info.itemid, "", info.activity_id,info.activity_type, mainIntent)

            }
            "2" ->{
                //2、首页模块跳转
                val mainIntent = Intent(context, MainFMScreen::class.java)
                // isJump stays false when plate_type matches none of the four codes, and the check
                // below then opens MainFMScreen plainly.
                var isJump = false
                when(info.plate_type){
                    "001" ->{
                        isJump = true
                        ManagerStartAc.toBuyLimitAcPush(context, "", true, mainIntent)
                    }
                    "002" ->{
                        isJump = true
                        ManagerStartAc.toMyFMListAcPush(context, 3, "", true, mainIntent)
                    }
                    "003" ->{
                        isJump = true
                        ManagerStartAc.toHomeFXActivityPush(context,"",true,mainIntent)
                    }
                    "004" ->{
                        isJump = true
                        // Code "004" posts a tab change to the main screen, then starts
                        // MainFMScreen itself with a will_check extra. FLAG_ACTIVITY_NEW_TASK is
                        // needed because a receiver's context is not an activity.
                        RxBus.getInstance().post(ChangeTabEvent(1))

                        mainIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mainIntent?.putExtra("will_check", 1)
                        context.startActivity(mainIntent)
                    }
                }
                if(!isJump){
                    context.startActivity(Intent(context, MainFMScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            "3" ->{
                //3、编辑好富文本跳转
                val mainIntent = Intent(context, MainFMScreen::class.java)
                // rich_text_id is put into the query string as is; the page opens with the fixed
                // push title.
                ManagerStartAc.toStoreIntroductionEditAcPush(context, "https://m.demo.example/common/rich_text?id=${info.rich_text_id}&type=1&isinapp=1","星云推送", mainIntent)

            }
            "4" ->{
                //4、H5跳转
                val mainIntent = Intent(context, MainFMScreen::class.java)
                ManagerStartAc.toStoreIntroductionEditAcPush(context,info?.url,"星云推送", mainIntent)

            }
            "5" ->{
                //5、头条跳转
                val mainIntent = Intent(context, MainFMScreen::class.java)
                ManagerStartAc.toHeadLineWebViewPush(context,"https://m.demo.example/Index/headline?id=${info?.id}&isinapp=", mainIntent)

            }
            "6" ->{
                //6、订单详情

                val mainIntent = Intent(context, MainFMScreen::class.java)
                // TextUtils.equals accepts null, so only "buyer" opens the buyer order detail; any
                // other value, including null, opens the cloud order detail.
                if(TextUtils.equals(info.type,"buyer")){
                    ManagerStartAc.toOrderDetailPush(context, info?.order_no, "orderList", mainIntent)
                }else{
                    ManagerStartAc.toCloudOrderDetailPush(context, info?.order_no, mainIntent)
                }
            }
            else ->{
                // 进入首页
                context.startActivity(Intent(context, MainFMScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        // Every routed click ends by stopping MyNotificationService, as the dismiss path does.
        val intent = Intent()
        intent.setClass(context, MyNotificationService::class.java)
        context.stopService(intent)
    }

}
