/*
 * Wraps a nullable, mutable list of address entries.
 */
package com.model.mine

data class AddressParentEntity(
    var list: MutableList<AddressEntity>?
)
