/*
 * Callback that reports the integer position of the chosen item.
 */
package com.listener

/**
 * 选择点击事件
 */
interface OnSelectClickListener {

    fun onClick(position: Int)
}
