package com.util.BASE64_src.com.rt;

import java.io.IOException;

/**
 * A <code>CEFormatException</code> is thrown by
 * <code>decodeBuffer()</code> methods.
 *
 * @see           CharacterEncoder
 * @see           CEStreamExhausted
 */
@SuppressWarnings("all")
public
class CEFormatException extends IOException {

    public CEFormatException(String s) {
        super(s);
    }
}
