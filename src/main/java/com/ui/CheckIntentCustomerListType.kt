/*
 * Gson type token that keeps the CustomerListBean element type when deserializing a list.
 */
package com.ui

import com.google.gson.reflect.TypeToken
import com.model.greendao.bean.CustomerListBean

class CheckIntentCustomerListType : TypeToken<List<CustomerListBean>>() {

}
