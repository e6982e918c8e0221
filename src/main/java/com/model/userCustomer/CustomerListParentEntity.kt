package com.model.userCustomer

import com.model.greendao.bean.CustomerListBean

import java.io.Serializable

/**
 * One page of customer list results: page counters, a date-time string and that page's
 * CustomerListBean items, all with defaults.
 */
data class CustomerListParentEntity (

        var totalPage: Int = 0,
        var currentPage: Int = 0,
        var dateTime:String?=null,
        var data: MutableList<CustomerListBean>?=null

):Serializable
