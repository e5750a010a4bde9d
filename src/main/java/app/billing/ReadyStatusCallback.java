package app.billing;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import lambda.ResultFunction;
import operators.FileOperationObservable;
import reactive.Emitter;
import app.lazy.UnitValue;

/**
 * Turns the Usercentrics ready status into a success on the wrapped emitter. Returns Unit to
 * satisfy ResultFunction.
 */
public final class ReadyStatusCallback implements ResultFunction {

	public final Emitter callback;

	public ReadyStatusCallback(FileOperationObservable.FileOperationEmitter callback) {
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object obj) {
		UsercentricsReadyStatus it = (UsercentricsReadyStatus) obj;
		Emitter emitter = this.callback;
		((FileOperationObservable.FileOperationEmitter) emitter).onSuccess(it);
		return UnitValue.INSTANCE;
	}
}
