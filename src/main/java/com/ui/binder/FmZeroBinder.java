package com.ui.binder;

/**
 * 首页 0元专区 binder
 */

public class FmZeroBinder {
}
