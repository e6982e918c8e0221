/*
 * Holds warehouse summary figures, all as nullable strings, plus nullable lists of ad and project
 * entries; it is Serializable, so instances can be Java-serialized.
 */
package com.fc.entity

import java.io.Serializable

data class FCWareHouseEntity(

	var totalAssets:String? = null ,

	var totalInventory:String? = null ,

	var usedWareHouseNum:String? = null ,

	var wareHouseNum:String? = null ,

	var beearehouseIndate:String? = null ,

	var receiveMoney:String? = null ,

	var toReceiveMoney:String? = null ,

	var purchaseMoney:String? = null ,

	var profit:String? = null ,

	var adList:List<AdListEntity>? = null ,

	var projectList:List<ProjectListEntity>? = null

):Serializable
