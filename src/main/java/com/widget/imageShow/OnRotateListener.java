package com.widget.imageShow;

/**
 * Package-private, so only types in com.widget.imageShow can use it.
 */
interface OnRotateListener {

    /**
     * rotate event listener
     *
     * @param rotate rotate degrees
     * @param px     rotate point x
     * @param py     rotate point y
     */
    void onRotate(float rotate, float px, float py);
}
