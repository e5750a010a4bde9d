/*
 * Coroutine body that removes from the stored consents buffer every entry whose key matches
 * data.a.e of the given SaveConsentsData, then writes the filtered buffer back. Like
 * AddConsentsToBufferAction, create() binds a new instance to the same service and data, invoke()
 * runs it immediately, and invokeSuspend completes without suspending.
 */
package consent.service;

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer;
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry;
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

@kotlin.coroutines.jvm.internal.DebugMetadata(
	c = "com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl$clearConsentsFromBuffer$1",
	f = "ConsentsServiceImpl.kt",
	l = {},
	m = "invokeSuspend"
)
public final class ClearConsentsFromBufferAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
	public final Continuation<Unit> create( final Object value,
												   final Continuation<?> continuation ) {
		return (Continuation) ( new ClearConsentsFromBufferAction(
			this.service,
			this.consentsData,
			(Continuation) continuation
		) );
	}

	@Override
	public final Object invoke( final Object p1, final Object p2 ) {
		return ( (ClearConsentsFromBufferAction) (Object) this.create( (CoroutineScope) p1, (Continuation) p2 ) ).invokeSuspend( Unit.INSTANCE );
	}

	@Override
	public final Object invokeSuspend( final Object o ) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failure result is rethrown before storage is read.
		ResultKt.throwOnFailure( o );
		final ConsentsBuffer buffer = this.service.storage.getConsentsBuffer();
		final Iterable< ConsentsBufferEntry> entries = (Iterable) buffer.a;
		final ArrayList destination = new ArrayList();

		// Keep every entry except the ones belonging to the saved consents
		for( final Object element : entries ) {
			final ConsentsBufferEntry entry = (ConsentsBufferEntry) element;
			// Keys are compared with !=, and every matching entry is dropped, not just the first:
			// keys [k1, k2, k1] cleared with k1 leave [k2].
			if( entry.a != this.consentsData.a.e ) {
				destination.add( element );
			}
		}

		// The buffer is written even when nothing was removed; an empty buffer is saved again as
		// empty.
		final ConsentsBuffer updatedBuffer = new ConsentsBuffer( destination );
		this.service.storage.setConsentsBuffer( updatedBuffer );
		return Unit.INSTANCE;
	}
}
