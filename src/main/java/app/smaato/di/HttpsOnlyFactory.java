/*
 * Container factory that ignores the container and returns the boolean given at construction,
 * boxed, on every call.
 */
package app.smaato.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class HttpsOnlyFactory implements ClassFactory {
    public final boolean value;

    public HttpsOnlyFactory(boolean value) {
        this.value = value;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return this.value;
    }

}
