// Stand-in for the xUtils HTTP API (com.lidroid.xutils), written from the project's callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * No status code is kept here, while xUtils's HttpException carries an exception code.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
