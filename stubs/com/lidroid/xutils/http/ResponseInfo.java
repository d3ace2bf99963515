// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils), which no registry serves: the result
// of a finished request.
package com.lidroid.xutils.http;

/**
 * Holds only the result, while xUtils' ResponseInfo also carries the status code and headers.
 */
public class ResponseInfo<T> {
    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
