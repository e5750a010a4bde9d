package app.rx;

import app.rx.internal.l;

import ti.m;
import ti.w_2;

import vi.b;

import yi.c_2;

/**
 * State value 2 makes (2 & 0x36) nonzero, so after the first terminal signal any later completion
 * is dropped and any later error goes to pj.a_2.b.
 */
public final class DeferredScalarObserver<T> extends l<T> implements m<T> {

	public b upstream;

	public DeferredScalarObserver(w_2 downstream) {
		super(downstream);
	}

	@Override
	public void dispose() {
		super.dispose();
		upstream.dispose();
	}

	@Override
	public void onSubscribe(b subscription) {
		if (c_2.g(upstream, subscription)) {
			upstream = subscription;
			a.onSubscribe(this);
		}
	}

	@Override
	public void onComplete() {
		if ((get() & 0x36) != 0)
			return;
		lazySet(2);
		a.onComplete();
	}

	@Override
	public void onError(Throwable err) {
		if ((get() & 0x36) != 0) {
			pj.a_2.b(err);
			return;
		}
		lazySet(2);
		a.onError(err);
	}

}
