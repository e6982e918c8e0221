// Stand-in for the two KExtensions top-level functions the app calls (the library is not served).
@file:JvmName("Extensions")

package com.zyyoona7.lib

import java.io.File

fun getCurrentTimeMills(): Long = System.currentTimeMillis()

fun File.isFileExists(): Boolean = exists() && isFile
