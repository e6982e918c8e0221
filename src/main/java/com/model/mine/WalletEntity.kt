/*
 * Holds a wallet's amounts, status values and an item's id, name and image as nullable strings,
 * each defaulting to null so any subset can be set; Serializable lets an instance be written with
 * Java serialization.
 */
package com.model.mine

import java.io.Serializable

/**
 * Amounts stay unparsed text, so callers must convert them before doing arithmetic.
 */
data class WalletEntity(var balance: String?=null,
                        var feemoney: String?=null,
                        var bank_num: String?=null,
                        var prepayments_status:String?=null,
                        var balance_status:String?=null,
                        var feemoney_status:String?=null,
                        var effect_commission:String?=null,
                        var wait_feemoney:String?=null,
                        var prepayments:String?=null,
                        var effect_feelee:String?=null,
                        var effect_fengstore:String?=null,
                        var honeyJuiceId:String?=null,
                        var honeyJuiceName:String?=null,
                        var honeyJuiceImg:String?=null,
                        var effect_fengcang:String?=null):Serializable
