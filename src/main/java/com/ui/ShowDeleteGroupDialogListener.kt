/*
 * Click handler that shows a confirmation dialog warning that the group's customers are kept. Its
 * confirm button calls deleteGroup on the activity, and its cancel button runs no code of its own.
 */
package com.ui

import android.view.View
import com.util.DialogUtils

class ShowDeleteGroupDialogListener : View.OnClickListener {

    private val activity: UserCustomerGroupActivity

    constructor(a: UserCustomerGroupActivity) {
        activity = a
    }

    override fun onClick(view: View?) {
        DialogUtils.showAttentionDialog(
            activity,
            "分组中的客户不会被删除，是否删除分组？",
            "删除",
            View.OnClickListener {
                activity.deleteGroup()
            },
            "取消",
            View.OnClickListener {

            }
        )
    }
}
