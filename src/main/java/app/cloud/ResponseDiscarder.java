/*
 * Function that ignores its input and returns null on every call.
 */
package app.cloud;

import io.reactivex.functions.Function;

public final class ResponseDiscarder implements Function {
    @Override
    public Object apply(Object response) throws Exception {
        return null;
    }
}
