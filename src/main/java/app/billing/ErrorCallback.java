package app.billing;

import com.usercentrics.sdk.errors.UsercentricsError;

import lambda.ResultFunction;
import operators.FileOperationObservable;
import reactive.Emitter;
import app.lazy.UnitValue;

/**
 * Turns a Usercentrics error into an error on the wrapped emitter. Returns Unit to satisfy
 * ResultFunction.
 */
public final class ErrorCallback implements ResultFunction {

	public final Emitter callback;

	public ErrorCallback(FileOperationObservable.FileOperationEmitter callback) {
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object obj) {
		UsercentricsError it = (UsercentricsError) obj;
		Emitter emitter = this.callback;
		((FileOperationObservable.FileOperationEmitter) emitter).onError(it);
		return UnitValue.INSTANCE;
	}
}
