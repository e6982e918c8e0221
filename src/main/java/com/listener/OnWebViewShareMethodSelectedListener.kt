/*
 * Callback that reports a selected share method code and a file path, for web view sharing.
 */
package com.listener

interface OnWebViewShareMethodSelectedListener {
    fun onSelectShare(selectedMethod: Int, filePath: String)

}
