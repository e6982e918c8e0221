/*
 * No-argument callback that an implementer handles to open a drawer.
 */
package com.listener

interface DrawerOpenListener {

    fun openDrawer()

}
