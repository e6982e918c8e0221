package com.Ralbebex

/**
 * A banner image was loaded: position is its index, bottom the height it takes at the banner's
 * width. By default that height is handed to setHeight.
 */
interface ImageHeightCallback {
    fun onLoadImageSuccess(position: Int, bottom: Int) {
        setHeight(bottom)
    }

    fun setHeight(height: Int) {}
}
