/*
 * Bridges a Maybe source to an Observer. A success value goes to
 * DeferredScalarDisposable.complete, while completion and error pass straight to downstream once.
 * Disposing cancels this object's own state and the upstream subscription together.
 */
package app.rx;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * State value 2 makes (2 & 0x36) nonzero, so after the first terminal signal any later completion
 * is dropped and any later error goes to RxJavaPlugins.onError.
 */
public final class DeferredScalarObserver<T> extends DeferredScalarDisposable<T> implements MaybeObserver<T> {

	/**
	 * Set only in onSubscribe; dispose dereferences it, so it relies on onSubscribe having run
	 * first.
	 */
	public Disposable upstream;

	public DeferredScalarObserver(Observer downstream) {
		super(downstream);
	}

	@Override
	public void dispose() {
		super.dispose();
		upstream.dispose();
	}

	@Override
	public void onSubscribe(Disposable subscription) {
		// validate keeps only the first subscription: a later one is disposed and reported.
		if (DisposableHelper.validate(upstream, subscription)) {
			upstream = subscription;
			// Downstream is handed this object rather than upstream, so its dispose clears both.
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onSuccess(T value) {
		complete(value);
	}

	@Override
	public void onComplete() {
		if ((get() & 0x36) != 0)
			return;
		lazySet(2);
		downstream.onComplete();
	}

	@Override
	public void onError(Throwable err) {
		if ((get() & 0x36) != 0) {
			RxJavaPlugins.onError(err);
			return;
		}
		lazySet(2);
		downstream.onError(err);
	}

}
