package com.ixsavo.http.exception;

/**
 * Raised when the server answers with a status other than "0": code is that status and message
 * the server's msg.
 */
public class ServerException extends RuntimeException {
    public String code;
    public String message;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
