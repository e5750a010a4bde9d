package app.billing;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import kotlin.jvm.functions.Function1;
import io.reactivex.SingleEmitter;
import kotlin.Unit;

/**
 * Turns the Usercentrics ready status into a success on the wrapped emitter. Returns Unit to
 * satisfy Function1.
 */
public final class ReadyStatusCallback implements Function1 {

	public final SingleEmitter callback;

	public ReadyStatusCallback(SingleEmitter callback) {
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object obj) {
		UsercentricsReadyStatus it = (UsercentricsReadyStatus) obj;
		SingleEmitter emitter = this.callback;
		emitter.onSuccess(it);
		return Unit.INSTANCE;
	}
}
