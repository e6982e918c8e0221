/*
 * Builds a bottom popup that offers two image sources plus a cancel button, creating the whole
 * popup once in the init block from an inflated layout wrapped in a CommonPopupWindow. The "拍照"
 * text view forwards its click to upListener and the "从相册选择" one forwards to downListener, and
 * each option then dismisses the popup. Callers show the popup either at the bottom of rootVew or
 * at a position computed from another view.
 */
package com.manager

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fl.activity.R
import com.ui.BaseActivity
import com.util.CommonPopupWindow
import com.util.PopupWindowUtil

/**选择图片弹窗（从相册选择 / 拍照）
 *
 */
class ImagPopupManager(
    val context: BaseActivity, val rootVew: View,
    val upListener: View.OnClickListener, val downListener: View.OnClickListener
) {

    /**
     * Inflated once per manager, so every show reuses this view, and the position calculation
     * measures it as well.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.pop_sex, null)//绑定布局
    lateinit var tvWoman: TextView
    lateinit var tvMan: TextView
    lateinit var tvCancel: TextView
    lateinit var popupWindow: CommonPopupWindow

    init {
        tvWoman = contentView.findViewById(R.id.tv_woman)
        tvMan = contentView.findViewById(R.id.tv_man)
        tvCancel = contentView.findViewById(R.id.tv_cancel)
        popupWindow = CommonPopupWindow.Builder(context)
            .setView(contentView)
            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .setAnimationStyle(R.style.AnimBottom)
            .setBackGroundLevel(0.7f)
            .create()
        tvWoman.text = "从相册选择"
        tvMan.text = "拍照"
        // The caller's listener runs before dismiss, so its handler executes while the popup is
        // still on screen.
        tvMan.setOnClickListener {
            upListener.onClick(it)
            popupWindow.dismiss()
        }
        tvWoman.setOnClickListener {
            downListener.onClick(it)
            popupWindow.dismiss()
        }
        tvCancel.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * 显示在根布局底部
     */
    fun showForRootView() {
        // Gravity.BOTTOM with zero offsets places the popup against the bottom edge of rootVew's
        // window.
        popupWindow.showAtLocation(rootVew, Gravity.BOTTOM, 0, 0)

    }

    /**
     * 根据指定控件计算的位置显示
     *
     * @param calculatePopWindowPos 指定控件
     */
    fun showForCalculatePopWindowPos(calculatePopWindowPos: View) {
        // Returns an x/y pair, where index 0 is the x offset and index 1 is the y offset used
        // below.
        val windowPos: IntArray = PopupWindowUtil.calculatePopWindowPos(calculatePopWindowPos, contentView)
        val yOff = context.resources.getDimensionPixelSize(R.dimen.y938)
        // The pixel size of R.dimen.y938 is subtracted from the y offset before the popup is shown
        // with the same BOTTOM gravity.
        windowPos[1] = windowPos[1] - yOff // 可以自己调整偏移
        popupWindow.showAtLocation(rootVew, Gravity.BOTTOM, windowPos[0], windowPos[1])

    }
}
