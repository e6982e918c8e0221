/*
 * Callback that receives a string id when a drawer is closed.
 */
package com.listener

interface DrawerCloseListener {

    fun closeDrawer(id: String)
}
