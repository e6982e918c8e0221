/*
 * Sends login and register events to Umeng's MobclickAgent, each carrying a userid built from the
 * given name after hunxiao swaps some of its digits for letters.
 */
package com.util

import com.ui.BaseActivity
import com.umeng.analytics.MobclickAgent

class ADplusUtil {
    companion object {
        fun login(context: BaseActivity, name: String) {
            val real = HashMap<String, String>()
            real["userid"] = hunxiao(name)
            MobclickAgent.onEvent(context, "__login", real)
        }

        fun register(context: BaseActivity, name: String) {
            val real = HashMap<String, String>()
            real["userid"] = hunxiao(name)
            MobclickAgent.onEvent(context, "__register", real)
        }

        /**
         * Each digit 1, 3, 5, 7 and 9 is replaced everywhere in the name, so "13579" becomes
         * "abceh"; all other characters pass through unchanged.
         */
        private fun hunxiao(name: String): String {
            return name.replace("1", "a").replace("3", "b").replace("5", "c").replace("7", "e").replace("9", "h")
        }
    }
}
