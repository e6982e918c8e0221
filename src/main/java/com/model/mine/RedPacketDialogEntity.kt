/*
 * Holds a dialog's tip text, button text and type, all as nullable strings.
 */
package com.model.mine

data class RedPacketDialogEntity(var tips: String? = null, var btn: String? = null, var type: String? = null)
