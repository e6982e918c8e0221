/*
 * Callback pair for adding and deleting groups, each given an index and the CustomerGroupBean
 * involved.
 */
package com.Ralbebex

import com.model.greendao.bean.CustomerGroupBean

interface UserCustomerDeleteGroupCallback {

    fun addGroup(deleteIndex: Int, deleteInfo: CustomerGroupBean)
    fun deleteGroup(deleteIndex: Int, deleteInfo: CustomerGroupBean)
}
