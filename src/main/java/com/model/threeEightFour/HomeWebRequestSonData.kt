/*
 * Four nullable strings, carried as the data payload of HomeWebRequestData.
 */
package com.model.threeEightFour

data class HomeWebRequestSonData(
    var username: String? = null,
    var checkcode: String? = null,
    var sign: String? = null,
    var timestamp: String? = null
)
