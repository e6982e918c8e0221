/*
 * Extension helpers that build and immediately show a two-button AlertDialog with a title and
 * message, both nullable and passed straight to the builder; the negative button only dismisses,
 * and the positive one runs the given listener.
 */
package com.pelreDor

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog

fun Activity.MyDalog(title: String?,content:String?,listener : android.content.DialogInterface.OnClickListener){

    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton("取消",{
                dialog,which -> dialog.dismiss()
            })
            .setPositiveButton("确定", listener)
            .create()
            .show()
}

/**
 * The Fragment variant takes the Activity explicitly because the builder needs a Context, and a
 * Fragment receiver is not one.
 */
fun Fragment.MyDalog(context:Activity,title: String?,content:String?,listener : android.content.DialogInterface.OnClickListener){

    AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton("取消",{
                dialog,which -> dialog.dismiss()
            })
            .setPositiveButton("确定", listener)
            .create()
            .show()
}
