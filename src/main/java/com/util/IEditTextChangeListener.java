/*
 * Callback that reports whether an edit text currently holds text.
 */
package com.util;

public interface IEditTextChangeListener {
    void textChange(boolean hasText);
}
