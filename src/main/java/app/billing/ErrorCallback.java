package app.billing;

import com.usercentrics.sdk.errors.UsercentricsError;

import kotlin.jvm.functions.Function1;
import io.reactivex.SingleEmitter;
import kotlin.Unit;

/**
 * Turns a Usercentrics error into an error on the wrapped emitter. Returns Unit to satisfy
 * Function1.
 */
public final class ErrorCallback implements Function1 {

	public final SingleEmitter callback;

	public ErrorCallback(SingleEmitter callback) {
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object obj) {
		UsercentricsError it = (UsercentricsError) obj;
		SingleEmitter emitter = this.callback;
		emitter.onError(it);
		return Unit.INSTANCE;
	}
}
