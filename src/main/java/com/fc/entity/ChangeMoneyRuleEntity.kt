/*
 * Groups four nullable string lists of rule text, each defaulting to null.
 */
package com.fc.entity

import java.io.Serializable

class ChangeMoneyRuleEntity(
    var rule_one: List<String>? = null,
    var rule_two: List<String>? = null,
    var rule_three: List<String>? = null,
    var rule_remarks: List<String>? = null
) : Serializable
