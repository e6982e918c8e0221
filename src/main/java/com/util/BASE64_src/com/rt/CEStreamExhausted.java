package com.util.BASE64_src.com.rt;

import java.io.IOException;

/**
 * A <code>CEStreamExhausted</code> is the exception
 * thrown by <code>decodeBuffer()</code> method of a
 * <code>CharacterDecoder</code> when no more data is available.
 */
@SuppressWarnings("all")

public
class CEStreamExhausted extends IOException {
}
