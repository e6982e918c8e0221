/*
 * Bundles one image upload's base64 data, user id and category code into a single serializable
 * object.
 */
package com.model.mine

import java.io.Serializable

class UploadImgEntity : Serializable {

    var filePath: String? = null // 	base64文件流
    var userId: String? = null  //当前用户id
    var path: String? =  null // 	上传图片分类1-聊天2-群头像3-用户头像4-发现分享

    /**
     * This is the only constructor, so all three values must be passed, though each may be null.
     */
    constructor(filePath: String?, userId: String?, path: String?) {
        this.filePath = filePath
        this.userId = userId
        this.path = path
    }

}
