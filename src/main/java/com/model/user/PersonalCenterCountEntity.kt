/*
 * Holds three order counts, each defaulting to zero, in a serializable data class.
 */
package com.model.user

import java.io.Serializable

data class PersonalCenterCountEntity (
        var waitPay: Int = 0,//待付款
        var waitSend: Int = 0,//待发货
        var waitReceive: Int = 0//待收货

) : Serializable
