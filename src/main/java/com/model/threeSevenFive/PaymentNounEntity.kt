/*
 * Serializable data value pairing an externally reachable file path with the name used to display
 * and save the file.
 */
package com.model.threeSevenFive

import java.io.Serializable

data class PaymentNounEntity(var filepath: String? = null, //	文件路径 外网可访问
                             var fileview: String? = null, //文件名称 用于下载文件命名和显示
) : Serializable
