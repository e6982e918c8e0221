package com.model.mine

/**
 * Paging values are strings, so callers parse them before doing arithmetic.
 */
class SendRedNevelopeListEntity {

    var total: String? =  null  //总条数
    var totalPage: String? =  null  //总页数
    var pageNo: String? =  null  //当前页码
    var pageSize: String? =  null  //当前分页数
    var paginationFlag: String? =  null  //是否分页 1-是  2-否

    var resultList: MutableList<RedEnvelopeListResultListEntity>? =  null  //数据

}
