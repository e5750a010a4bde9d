package app.archivesearch;

import io.reactivex.functions.Function;

import java.util.List;

/** Casts the emitted value to a list for flatMapIterable */
public final class ListCastMapper implements Function {

	@Override
	public Object apply(Object param) throws Exception {
		// No copy is made; a value that is not a List throws ClassCastException.
		return (List) param;
	}
}
