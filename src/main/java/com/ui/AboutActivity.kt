/*
 * Shows the app's version name and a privacy link that opens CommonWebViewStoreDiffrenceActivity,
 * passing the page address and its title as the "url" and "title_str" extras.
 */
package com.ui

import android.content.Intent
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.util.AppUtil

class AboutActivity : BaseActivity() {

    /**
     * Every intent is accepted, because this screen reads no extras.
     */
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_about)
        title = "关于星河"
        var txt_app_version = findViewById<TextView>(R.id.txt_app_version)
        // The version name is read from the application instance rather than from this activity.
        txt_app_version?.text = "星河App V" + AppUtil.getAppVersionName(App.getInstance())

        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            val intent = Intent(this, CommonWebViewStoreDiffrenceActivity::class.java)
            intent?.putExtra("url", "https://m.shop.example/account/privacy?isInApp=1")
            intent?.putExtra("title_str", "隐私政策")
            startActivity(intent)
        }
    }
}
