package consent.service;

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer;
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry;
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData;

import app.coroutines.Continuation;
import app.lazy.UnitValue;
import app.collections.immutable.KotlinCoroutineImpl;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.result.ResultKt;
import app.scope.CoroutineScope;

import java.util.ArrayList;

@app.collections.immutable.KotlinDebugMetadata(
	c = "com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl$clearConsentsFromBuffer$1",
	f = "ConsentsServiceImpl.kt",
	l = {},
	m = "invokeSuspend"
)
public final class ClearConsentsFromBufferAction extends KotlinCoroutineImpl implements Function2 {
	public final ConsentsServiceImpl service;
	public final SaveConsentsData consentsData;

	public ClearConsentsFromBufferAction( final ConsentsServiceImpl service,
										  final SaveConsentsData consentsData,
										  final Continuation<? super ClearConsentsFromBufferAction>
											  continuation ) {
		super( 2, (Continuation) continuation );
		this.service = service;
		this.consentsData = consentsData;
	}

	@Override
	public final Continuation<UnitValue> create( final Object value,
												   final Continuation<?> continuation ) {
		return (Continuation) ( new ClearConsentsFromBufferAction(
			this.service,
			this.consentsData,
			(Continuation) continuation
		) );
	}

	@Override
	public final Object invoke( final Object p1, final Object p2 ) {
		// Creates a fresh instance for the given continuation and runs it at once.
		return ( (ClearConsentsFromBufferAction) (Object) this.create( (CoroutineScope) p1, (Continuation) p2 ) ).invokeSuspend( UnitValue.INSTANCE );
	}

	@Override
	public final Object invokeSuspend( final Object o ) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows when the resumed result holds a failure, before storage is read.
		ResultKt.throwOnFailure( o );
		final ConsentsBuffer buffer = this.service.storage.getConsentsBuffer();
		final Iterable< ConsentsBufferEntry> entries = (Iterable) buffer.a;
		// Kept entries go into a new list; an empty buffer yields an empty list, which is still
		// stored.
		final ArrayList destination = new ArrayList();

		// Keep every entry except the ones belonging to the saved consents
		for( final Object element : entries ) {
			final ConsentsBufferEntry entry = (ConsentsBufferEntry) element;
			// Entries are dropped by comparing entry.a with consentsData.a.e, not by full
			// equality, so every entry sharing that value goes.
			if( entry.a != this.consentsData.a.e ) {
				destination.add( element );
			}
		}

		final ConsentsBuffer updatedBuffer = new ConsentsBuffer( destination );
		this.service.storage.setConsentsBuffer( updatedBuffer );
		return UnitValue.INSTANCE;
	}
}
