/*
 * An empty class in the binder package, with no fields or methods.
 */
package com.ui.binder;

public class FxHotGoodsBinder {
}
