/*
 * Runs a two-step enterprise verification screen inside flContent, with the photo fragment as step
 * one and the message fragment as step two. The intent supplies status and is_person_data. A blank
 * status closes the screen. The photo fragment calls nextStep through EnterpriseNextListener to
 * move to step two and turn the step bar on. Both the toolbar back button and the system back key
 * return from step two to step one before they close anything. When status is "3", the saved
 * submission is fetched and shown read-only with tabs, and an image on the right switches back to
 * editing. Permission and activity results go only to the photo fragment.
 */
package com.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.fl.activity.R
import com.listener.EnterpriseNextListener
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity
import com.ixsavo.api.mine.AuthenticationGetEnterpriseApi
import com.ixsavo.http.http.HttpJavaAuthManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.fragment.AuthenticationEnterpriseMessageFragment
import com.ui.fragment.AuthenticationEnterprisePhotoFragmnent
import com.util.KeyBoardUtil
import com.util.StringUtils
import com.widget.DrawableCenterRadioButton
import android.content.Intent

/**
 * Acts as the EnterpriseNextListener that the photo fragment is given in initData.
 */
class AuthenticationEnterpriseActivity : BaseActivity(),EnterpriseNextListener {
    /**
     * Both fragments are created in initData, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstStepFragment: AuthenticationEnterprisePhotoFragmnent
    private lateinit var secondStepFragment: AuthenticationEnterpriseMessageFragment
    /**
     * Null or empty closes the screen; "3" selects the read-only review layout in getRightTitle
     * and the fetch in initData.
     */
    private var status: String? = null
    /**
     * Only forwarded to the message fragment, which decides what to do with it.
     */
    private var IS_PERSION_DATA = false

    override fun checkIntent(intent: Intent?): Boolean {
        // With no intent or no extras, status stays null and IS_PERSION_DATA falls back to false.
        status = intent?.getStringExtra("status")
        IS_PERSION_DATA = intent?.getBooleanExtra("is_person_data",false) ?: false
        // Always returns true, so this check never rejects the intent.
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_enterprise_authentication)
        setHasNoTitle()
        findViewById<TextView>(R.id.tvTitle).text = "企业认证"
        // On an empty status the activity finishes and neither the title handling nor the back
        // listener is set up.
        if (StringUtils.isEmpty(status)){
            finish()
        }else{
            getRightTitle(status!!)
            findViewById<ImageButton>(R.id.ibBack).setOnClickListener {
                // Same steps as onBackPressed, but without closing the keyboard first.
                if (!isPhotoShow){
                    supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.flContent).id,firstStepFragment).commit()
                    findViewById<ImageView>(R.id.ivTileMiddle).setImageResource(R.mipmap.middle)
                    findViewById<LinearLayout>(R.id.llTitleCompay).setBackgroundColor(Color.parseColor("#CCCCCC"))
                    isPhotoShow = true
                }else{
                    finish()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Passing this lets the photo fragment call nextStep with the enterprise id once step one
        // is done.
        firstStepFragment = AuthenticationEnterprisePhotoFragmnent.newInstance(status,this)
        secondStepFragment = AuthenticationEnterpriseMessageFragment.newInstance(status,IS_PERSION_DATA)
        // Step one is always the first content shown, including in review mode.
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.flContent).id,firstStepFragment)
                .commit()
        if (status == "3"){
            getEnterpriseApi()
        }
        // The radio tabs swap fragments directly and never touch isPhotoShow or the step bar
        // colours.
        findViewById<RadioGroup>(R.id.rgSecondTitle).setOnCheckedChangeListener{_,checkedId ->
            if (checkedId == findViewById<DrawableCenterRadioButton>(R.id.rbPhotoTitle).id){
                supportFragmentManager.beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.flContent).id,firstStepFragment)
                        .commit()
            }else if (checkedId == findViewById<DrawableCenterRadioButton>(R.id.rbCompanyTitle).id){
                supportFragmentManager.beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.flContent).id,secondStepFragment)
                        .commit()
            }
        }
    }

    /**
     * Only "3" is handled; any other status leaves the title bar as the layout defines it.
     */
    private fun getRightTitle(status: String) {
        when(status){
            "3"->{
                findViewById<LinearLayout>(R.id.llSecondTitle).visibility = View.GONE
                val imgView = ImageView(this)
                imgView.setImageResource(R.mipmap.modify_adress_highlight)
                // Wrap-content size, centred vertically, with an x30 right margin inside
                // rlrigthtAddView.
                val llp = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                llp.addRule(RelativeLayout.CENTER_VERTICAL)
                llp.rightMargin = resources.getDimensionPixelSize(R.dimen.x30)
                findViewById<RelativeLayout>(R.id.rlrigthtAddView).addView(imgView,llp)
                // Leaves review mode: it hides the hint and tabs, shows the step bar, marks both
                // fragments editable, hides this image so it acts once, and returns to step one
                // with its next button shown.
                imgView.setOnClickListener {
                    //重新编辑
                    edit(false)
                    firstStepFragment.isEdit = true
                    secondStepFragment.isEdit = true
                    imgView.visibility = View.GONE
                    supportFragmentManager.beginTransaction()
                            .replace(findViewById<FrameLayout>(R.id.flContent).id,firstStepFragment)
                            .commit()
                    firstStepFragment.showBtnNext(true)
                    firstStepFragment.onResume()
                }
            }
        }
    }

    /**
     * True while step one is shown; both back paths read it to choose between stepping back and
     * closing.
     */
    private var isPhotoShow = true

    override fun nextStep(id: String) {
        // The id must be set before the replace so the message fragment has it when it is shown.
        secondStepFragment.enterpriseId = id
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.flContent).id,secondStepFragment)
                .commit()
        // The step bar switches to the step-two image and the #22AE88 background; the back paths
        // restore middle and #CCCCCC.
        findViewById<ImageView>(R.id.ivTileMiddle).setImageResource(R.mipmap.middle_s)
        findViewById<LinearLayout>(R.id.llTitleCompay).setBackgroundColor(Color.parseColor("#22AE88"))
        isPhotoShow = false
    }

    private fun getEnterpriseApi() {
        var api = AuthenticationGetEnterpriseApi(object :HttpOnNextListener<AuthenticationEnterpriseEntity>(){
            override fun onNext(t: AuthenticationEnterpriseEntity?) {
                // A null response changes nothing, so the screen keeps its editable layout.
                if (t != null){
                    //查看审核信息
                    edit(true)
                    // The reason text fills tvFailHint, which edit(true) has just made visible.
                    findViewById<TextView>(R.id.tvFailHint).text = t.reason
                    firstStepFragment.setAuthInfo(t)
                    secondStepFragment.setAuthInfo(t)
                    // Step one loses its next button and delete controls, so tabs are the only way
                    // between steps until the edit image is tapped.
                    firstStepFragment.showBtnNext(false)
                    firstStepFragment.hideAllDelete()
                    firstStepFragment.isEdit = false
                    secondStepFragment.isEdit = false
                }
            }
        },this)
        HttpJavaAuthManager.getInstance().doHttpDeal(api)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The message fragment does not receive permission results.
        firstStepFragment.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the photo fragment is told about activity results.
        firstStepFragment.onActivityResult(requestCode,resultCode,data)
    }

    /**
     * true gives the review layout (hint and tabs shown, step bar hidden); false gives the
     * reverse.
     */
    private fun edit(edit: Boolean) {
        if (edit){
            findViewById<TextView>(R.id.tvFailHint).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.rgSecondTitle).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSecondTitle).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvFailHint).visibility = View.GONE
            findViewById<RadioGroup>(R.id.rgSecondTitle).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llSecondTitle).visibility = View.VISIBLE
        }
    }

    //系统按键触发的返回键
    override fun onBackPressed() {
        // The keyboard is closed on both paths, whether stepping back or leaving.
        KeyBoardUtil.closeKeybord(this)
        if (!isPhotoShow){
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.flContent).id,firstStepFragment).commit()
            findViewById<ImageView>(R.id.ivTileMiddle).setImageResource(R.mipmap.middle)
            findViewById<LinearLayout>(R.id.llTitleCompay).setBackgroundColor(Color.parseColor("#CCCCCC"))
            isPhotoShow = true
        }else{
            super.onBackPressed()
        }
    }
}
