package com.ixsavo;

/**
 * The server's answer: status "0" is success, any other status is an error whose text is msg;
 * result carries the payload.
 */
public class HttpResult<T> {
    private String status;
    private String msg;
    private T result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
