package com.fc.entity

/**
 * 用户分销竞价的底部含分页的参数
 */
class FCTradeManageFootBeanEntity(
    var total: String? = null,// 总条目
    var TotalPages: String? = null,//总页数
    var totalPage: String? = null,//总页数
    var pageNo: String? = null,//当前页码
    var pageSize: String? = null,//每页显示条目
    var isPaginationFlag: Boolean = false//是否有分页
)
