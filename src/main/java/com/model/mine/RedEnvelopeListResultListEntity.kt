/*
 * Holds one row of a red envelope list, with every field a mutable nullable string.
 */
package com.model.mine

/**
 * Unlike the other models in this package, this class does not implement Serializable.
 */
class RedEnvelopeListResultListEntity {
    var id: String? = null
    var userId: String? = null
    var type: String? = null
    var redEnvelopesNo: String? = null
    var redEnvelopesTotal: String? = null
    var sendTime: String? = null
    var content: String? = null
    var sendStatus: String? = null
    var createTime: String? = null
}
