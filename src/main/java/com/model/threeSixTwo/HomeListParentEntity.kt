package com.model.threeSixTwo

import java.io.Serializable

//首页，推荐区域
data class HomeListParentEntity(var id:String?=null,var plate_id:String?=null, var plate_data: HomePlateDataEntity?=null,var type:String?=null,var title:String?=null,var isShow:String?=null,var frequency:String?=null,
                                var sort:String?=null,var titleImg:String?=null,var img:String?=null,
                                var indexFloorDetailList:MutableList<HomeDataListNewEntity>?=null,var listSpecialFloorDetailDto:MutableList<HomeDataListNewEntity>?=null,
                                var recommendGoodsFloorDetailList:MutableList<HomeDataListNewEntity>?=null):Serializable
