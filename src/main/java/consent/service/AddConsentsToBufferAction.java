/*
 * Coroutine body that appends one SaveConsentsData to the consents buffer kept in the service's
 * storage. create() makes a fresh instance bound to the same service and data, and invoke() runs
 * it at once. invokeSuspend has no suspension point, so it finishes in a single pass and returns
 * Unit.
 */
package consent.service;

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer;
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry;
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(
	c = "com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl$addConsentsToBuffer$1",
	f = "ConsentsServiceImpl.kt",
	l = {},
	m = "invokeSuspend"
)
public final class AddConsentsToBufferAction extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ConsentsServiceImpl service;
	public final SaveConsentsData consentsData;

	public AddConsentsToBufferAction( final ConsentsServiceImpl service, final SaveConsentsData consentsData,
									  final Continuation<? super AddConsentsToBufferAction> continuation ) {
		super( 2, (Continuation) continuation );
		this.service = service;
		this.consentsData = consentsData;
	}

	@Override
	public final Continuation<Unit> create( final Object value,
												   final Continuation<?> continuation ) {
		return (Continuation) ( new AddConsentsToBufferAction( this.service, this.consentsData, (Continuation) continuation ) );
	}

	@Override
	public final Object invoke( final Object p1, final Object p2 ) {
		return ( (AddConsentsToBufferAction) (Object) this.create( (CoroutineScope) p1, (Continuation) p2 ) ).invokeSuspend(
			Unit.INSTANCE
		);
	}

	@Override
	public final Object invokeSuspend( final Object o ) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure result, before storage is touched.
		ResultKt.throwOnFailure( o );
		final ConsentsBuffer buffer = this.service.storage.getConsentsBuffer();
		final SaveConsentsData data = this.consentsData;
		// The entry is keyed by data.a.e, the same value that ClearConsentsFromBufferAction
		// filters on.
		final ConsentsBufferEntry entry = new ConsentsBufferEntry( data.a.e, data );
		final List<ConsentsBufferEntry> entries = (List< ConsentsBufferEntry >) buffer.a;
		// The entry is only stored once
		if( !entries.contains( entry ) ) {
			// Copies into a new mutable list so the list held by the current buffer is left
			// unchanged; when the entry is a duplicate, storage is not written at all.
			final ArrayList list = (ArrayList) CollectionsKt.toMutableList((Collection) entries );
			list.add( entry );
			final ConsentsBuffer updatedBuffer = new ConsentsBuffer( list );
			this.service.storage.setConsentsBuffer( updatedBuffer );
		}

		return Unit.INSTANCE;
	}
}
