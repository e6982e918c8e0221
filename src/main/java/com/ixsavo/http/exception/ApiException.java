package com.ixsavo.http.exception;

/**
 * A request failure as ExceptionEngine maps it: code is a server status or one of
 * ExceptionEngine.ERROR, msg the text for the user.
 */
public class ApiException extends Exception {
    private String code;
    public String msg;

    public ApiException(Throwable throwable, String code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
