/*
 * Adapts WrapperResolver.c into a NullableFunction, casting each input to ParseError and returning
 * c's result unchanged.
 */
package app.dispatch2;

import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ParseErrorConverter implements NullableFunction {
    @Override
    public final Object apply(Object obj) {
        return WrapperResolver.c((ParseError) obj);
    }
}
