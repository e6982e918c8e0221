/*
 * Single-method callback that reports the integer position of a clicked item.
 */
package com.listener

interface OnItemClickListener {

    fun onClick(position: Int)
}
