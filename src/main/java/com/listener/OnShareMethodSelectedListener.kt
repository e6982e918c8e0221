/*
 * Callback that reports the chosen share method, the share type, a file path and optional image
 * info.
 */
package com.listener

import com.model.goods.ShareImgsInfo

interface OnShareMethodSelectedListener {

    fun onSelectShareMethod(selectedMethod: Int, shareType: Int, filePath: String, shareImgsInfo: ShareImgsInfo?)
}
