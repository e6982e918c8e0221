/*
 * Callback carrying a type code, a ShareImgsInfo object and an Int load count together.
 */
package com.Ralbebex

import com.model.goods.ShareImgsInfo

interface ShareTempleteCallback {

    fun shareDowmImgList(type: Int,  shareImgsInfo: ShareImgsInfo, loadCount: Int)
}
