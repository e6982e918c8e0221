/*
 * Switches one screen between an editing state, where the search field is shown, and a result
 * state, where the query appears as text above the classify menu. Pressing Enter with non-empty
 * text runs search, which sets isSearch and calls showSearchResult. Tapping the query text returns
 * to editing, and after a search it also shows the delete icon and the cancel-result button. The
 * back key, the cancel-result button and search all lead to showSearchResult, and the shared
 * fields searchs and isSearch carry the query and the searched flag between them.
 */
package com.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fl.activity.R
import com.util.KeyBoardUtil
import com.util.StringUtils
import com.widget.Ts

class SearchNewActivity : BaseActivity() {
    private var searchs: String? = null
    private var isSearch = false

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        setContentView(R.layout.activity_search_new)
        setHasNoTitle()
        setListener()
        initFragment()
    }

    private fun initFragment() {

    }

    private fun setListener() {
        //软键盘中完成的监听
        findViewById<EditText>(R.id.etSearch).setOnKeyListener { _, keyCode, event ->
            var isevent = false
            // The text is read on every key event, before the key is checked, so searchs follows
            // the field even for keys that never trigger a search.
            searchs = findViewById<EditText>(R.id.etSearch).text.toString()
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Acting only on ACTION_UP makes one Enter press run one search instead of two,
                // since the down and up events both arrive here.
                if (event.action == KeyEvent.ACTION_UP) {

                    if (StringUtils.isNotEmpty(searchs)) {
                        isevent = true
                        search()
                    }
                }
            }
            // This is true only when a search ran, so empty-text Enter presses and all other keys
            // still get their default handling.
            isevent
        }
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            findViewById<TextView>(R.id.tvSearch).visibility = View.GONE
            findViewById<EditText>(R.id.etSearch).visibility = View.VISIBLE
            //设置获取焦点，弹出软键盘
            findViewById<EditText>(R.id.etSearch).isFocusable = true
            findViewById<EditText>(R.id.etSearch).requestFocus()
            // 获取焦点，同时打开软键盘
            val inputMethodManager =
                getInstance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            //判断是否是搜索后的取消按钮
            if (isSearch) {
                //是的话让搜索后的布局显示出来，原来得布局隐藏
                findViewById<ImageView>(R.id.ivdelteds).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCancelResult).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_classify).visibility = View.GONE
                Ts.s("搜索内容消失")
            }
        }
        //取消按钮，执行返回
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }
        //取消编辑，回到搜索结果的显示
        findViewById<TextView>(R.id.tvCancelResult).setOnClickListener {
            showSearchResult()
        }
        //消除按钮搜索按钮可以按，输入的搜索内容置空
        findViewById<ImageView>(R.id.ivdelteds).setOnClickListener {
            findViewById<EditText>(R.id.etSearch).setText("")
            // Clearing searchs keeps it in step with the emptied field, so a later
            // showSearchResult shows blank text.
            searchs = ""
            findViewById<ImageView>(R.id.ivdelteds).visibility = View.GONE
        }

    }

    //搜索内容
    fun search() {
        isSearch = true
        showSearchResult()
    }

    /**
     * 返回执行的方法
     */

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //正在编辑搜索内容时回到搜索结果，否则关闭页面
            if (findViewById<TextView>(R.id.tvCancelResult).visibility == View.VISIBLE) {
                showSearchResult()
                return true
            } else finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showSearchResult() {
        //点击按钮让软键盘消失
        KeyBoardUtil.closeKeybord(getInstance as Activity)
        findViewById<TextView>(R.id.tvSearch).visibility = View.VISIBLE
        // searchs holds the latest field text, including keys typed since the last Enter, so
        // cancelling an edit can show unsubmitted text.
        findViewById<TextView>(R.id.tvSearch).text = searchs
        findViewById<EditText>(R.id.etSearch).visibility = View.GONE
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        //搜索后将动态菜单显示出来
        findViewById<LinearLayout>(R.id.ll_classify).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivdelteds).visibility = View.GONE
        findViewById<TextView>(R.id.tvCancelResult).visibility = View.GONE
        Ts.s("搜索内容出现")
    }
}
