/*
 * Declares an empty public class with no fields or methods.
 */
package com.ui.binder;

public class FmFullReturnBinder {
}
