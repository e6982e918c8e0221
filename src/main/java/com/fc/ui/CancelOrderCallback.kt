/*
 * Listener for an HTTP call answered with a String; its onNext ignores the result.
 */
package com.fc.ui

import com.ixsavo.http.listener.HttpOnNextListener

class CancelOrderCallback internal constructor() : HttpOnNextListener<String>() {

    override fun onNext(resultStr: String) {}
}
