/*
 * Callback that carries a string id for moving on to the next step.
 */
package com.listener

interface EnterpriseNextListener {

    fun nextStep(id: String)
}
