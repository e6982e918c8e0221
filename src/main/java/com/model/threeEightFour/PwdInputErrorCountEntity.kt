/*
 * The result field nests another PwdInputErrorCountEntity, so instances can chain; status defaults
 * to 0.
 */
package com.model.threeEightFour

data class PwdInputErrorCountEntity(
        var status: Int = 0,
        var errorCode: String? = null,
        var msg: String? = null,
        var result: PwdInputErrorCountEntity? = null



)
