/*
 * Resets the customer sync time and deletes all group tags and customers through DaoManager on the
 * worker thread.
 */
package com.service

import android.app.IntentService
import android.content.Intent
import com.App
import com.manager.DaoManager

/**
 * 清除客户库
 */
class CustomerDBDeleteService : IntentService {

    constructor() : super("CustomerDBDeleteService")

    override fun onHandleIntent(intent: Intent?) {
        // With this empty, the next CustomerAllDownService request omits dateTime.
        App.customerDateTime = ""
        val daoManager = DaoManager()
        daoManager.deleteAllGroupTag()
        daoManager.deleteCustomerAll()
    }
}
