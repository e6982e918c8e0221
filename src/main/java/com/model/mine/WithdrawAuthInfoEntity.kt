/*
 * All three fields are nullable but have no defaults, so each must be passed.
 */
package com.model.mine

data class WithdrawAuthInfoEntity(var real_status:String?,
                                  var source:String?,
                                  var name:String?)
