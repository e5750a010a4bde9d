/*
 * Packs a deferred piece of work into a no-argument function. An integer kind chooses the work,
 * and two untyped arguments supply its inputs. On invoke, the kind is matched and each argument is
 * cast to what that branch needs, so a mismatched pair throws ClassCastException. Branches either
 * return the call's result or return Unit.
 */
package app.consent

import android.content.Context
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import e3.ArchiveFileInfo
import jg.ViewDataSource
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import pf.FooterButton

@OptIn(InternalSerializationApi::class)
class DeferredAction(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {

    /**
     * The convenience constructor always gives kind 4. It yields an object descriptor named
     * "kotlin.Unit", built by the given singleton serializer.
     */
    constructor(serializer: aq.SingletonSerializer) : this (
        kind = 4,
        arg1 = "kotlin.Unit",
        arg2 = serializer,
    )

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 starts SDK initialization with arg1 as the options and arg2 as the
                // Android context.
                UsercentricsInitializer.initialize(
                    options = arg1 as UsercentricsOptions,
                    context = arg2 as Context,
                )
            }
            1 -> {
                // Kind 1 wraps the exception in arg2 into a UsercentricsError and passes it to the
                // handler in arg1.
                val exception = arg2 as UsercentricsException
                (arg1 as (UsercentricsError) -> Unit).invoke(UsercentricsError(exception))
            }
            2 -> {
                // Kind 2 reloads view data from the state's data source. ResultCallback kind 0
                // casts the loaded value to ViewData before handing it to the callback in arg2.
                val viewDataSource = (arg1 as ArchiveFileInfo).viewDataSource as ViewDataSource
                viewDataSource.load(ResultCallback(0, arg2 as (Any?) -> Unit))
                Unit
            }
            3 -> {
                (arg1 as UCSecondLayerFooter).viewModel.onButtonClick((arg2 as FooterButton).type)
                Unit
            }
            4 -> {
                // The object descriptor is built with no element descriptors.
                val descriptors = arrayOf<SerialDescriptor>()
                buildSerialDescriptor(
                    arg1 as String,
                    StructureKind.OBJECT,
                    *descriptors,
                    builder = ao.DescriptorBuilderLambda(arg2 as aq.SingletonSerializer, 1)
                )
            }
            5 -> {
                val builtIns = arg1 as JvmBuiltIns
                // Kind 5 builds a built-ins customizer from the module of the JvmBuiltIns in arg1
                // and the storage manager in arg2. Its lazy part is a LazyAction of kind 5 over
                // the same built-ins.
                JvmBuiltInsCustomizer(builtIns.builtInsModule, arg2 as StorageManager, LazyAction(builtIns, 5))
            }
            else -> {
                (arg1 as (List<*>) -> Unit).invoke(arg2 as List<*>)
            }
        }
    }
}
