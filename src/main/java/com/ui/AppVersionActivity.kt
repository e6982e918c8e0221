/*
 * Shows the current version name twice, once on its own and once inside a label, and lets the user
 * start a version check by tapping one row. The tap builds an UpdataManager for this activity and
 * registers an UpdataLister whose unUpdata callback calls Ts.s with a message. Only after that
 * does it call toRequest.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fl.activity.R
import com.manager.UpdataManager
import com.util.AppUtil
import com.widget.Ts

class AppVersionActivity : BaseActivity(), View.OnClickListener {

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_appversion)
        title = "版本信息"
        // The name is read once and reused for both text views, so the two always match.
        var versionName = AppUtil.getAppVersionName(getInstance)
        findViewById<TextView>(R.id.txt_version_name).text = versionName

        findViewById<TextView>(R.id.txt_app_version_char).text = "星河App当前版本号 V" + versionName

        findViewById<RelativeLayout>(R.id.rl_checkversion).setOnClickListener(this)

    }

    /**
     * v is force-unwrapped, so a null view throws. Only the check-version row is handled, and taps
     * on anything else fall through silently.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_checkversion -> {
                var m = UpdataManager(this,false)
                // The listener is registered before toRequest, so it is in place before the
                // request starts.
                m.setUpListener(object : UpdataManager.UpdataLister {
                    override fun unUpdata() {
                        Ts.s("您已经是最新版本")
                    }

                })
                m.toRequest()
            }



        }
    }


}
