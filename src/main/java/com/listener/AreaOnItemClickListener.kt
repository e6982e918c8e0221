/*
 * Callbacks for a clicked item position and for initializing an area at a position.
 */
package com.listener

interface AreaOnItemClickListener {

    fun onClick(position: Int)

    fun initArea(position: Int)
}
