/*
 * Pairs a type string with a nested HomeWebRequestSonData payload; both default to null.
 */
package com.model.threeEightFour

class HomeWebRequestData(
    var type: String? = null,
    var data: HomeWebRequestSonData? = null
)
