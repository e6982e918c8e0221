/*
 * Wraps a nullable list of FmPierreEntity records in one holder object.
 */
package com.model.threeSixFour

data class FmPierrePrentEntity(
    var list: List<FmPierreEntity>?
)
