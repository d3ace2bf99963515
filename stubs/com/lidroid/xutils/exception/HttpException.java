// Stand-in for xUtils 2's HttpException (com.lidroid.xutils), which no registry serves: why a
// request failed.
package com.lidroid.xutils.exception;

/**
 * Unlike xUtils' HttpException, keeps no exception code.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
