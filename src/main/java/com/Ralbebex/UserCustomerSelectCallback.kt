/*
 * Callback passing an Int type code and the selected CustomerListBean to the implementer.
 */
package com.Ralbebex

import com.model.greendao.bean.CustomerListBean

interface UserCustomerSelectCallback {
    fun selectCustomer(type:Int,info: CustomerListBean)
}
