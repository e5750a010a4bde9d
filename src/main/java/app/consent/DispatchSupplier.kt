/*
 * Zero-argument function object whose invoke picks one of five unrelated actions by kind, casting
 * receiver and argument to whatever that branch needs. Kind 0 opens the second consent layer and
 * kind 1 starts a banner ad load. Kind 2 rebuilds a class descriptor in a copied resolver context,
 * kind 3 computes default type qualifiers, and any other kind refines a computed type. Branches 0
 * and 1 return Unit; the rest return their computed value.
 */
package app.consent

import ads.AdMode
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.logging.LogMessage
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import declarations.ClassDataHolder
import descriptors.ClassDescriptorHolder
import model.DisplayMode
import predefinedui.PredefinedUiHolder
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import resolve.ResolverComponents
import resolve.ResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import types.TypeProvider

class DispatchSupplier(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val holder = argument as DialogController
                val context = holder.context
                val layout = DisplayMode.SECOND_LAYER
                val sdk = receiver as ConsentSdk
                // The callback, DispatchLambda kind 0, builds or reuses the banner through this
                // controller once the SDK delivers the UI holder.
                val callback = DispatchLambda<PredefinedUiHolder>(0, holder, sdk)
                sdk.open(context, layout, callback)
                return Unit
            }
            1 -> {
                val loader = receiver as com.criteo.publisher.g_2
                val logger = loader.d
                // The message names the parent container's ad unit, while the bid below is
                // requested for the loader's own bannerAdUnit.
                val message = "BannerView(" + loader.parentContainer.bannerAdUnit + ") is loading"
                logger.c(LogMessage(android.util.Log.INFO, message, null))
                com.criteo.publisher.g_2.d(loader).setMode(AdMode.STANDALONE)
                val provider = com.criteo.publisher.g_2.c(loader)
                val adUnit = loader.bannerAdUnit
                val listener = com.criteo.publisher.i(provider)
                val cb = provider.c
                // The context data passed in as argument goes into the bid request along with the
                // ad unit and a listener built around provider.
                cb.getBidForAdUnit(adUnit, argument as ContextData, listener)
                return Unit
            }
            2 -> {
                val resolver = receiver as ClassDescriptorHolder
                val resolverContext = resolver.resolverContext
                val baseContext = resolverContext.components
                // Every component is copied unchanged into a new ResolverComponents, and the new
                // ResolverContext keeps the old classData and typeParamsHolder.
                val components = ResolverComponents(
                    baseContext.moduleData,
                    baseContext.bindingTrace,
                    baseContext.typeAliasResolver,
                    baseContext.classFinder,
                    baseContext.javaClassResolver,
                    baseContext.errorReporter,
                    baseContext.signatureEnhancement,
                    baseContext.collectionFactory,
                    baseContext.externalAnnotations,
                    baseContext.packageChecker,
                    baseContext.typeResolver,
                    baseContext.sourceElementFactory,
                    baseContext.annotationsResolver,
                    baseContext.methodResolver,
                    baseContext.packagePartProvider,
                    baseContext.constantValues,
                    baseContext.lazyPackageScope,
                    baseContext.typeSystem,
                    baseContext.javaTypeParameterResolver,
                    baseContext.refinerContext,
                    baseContext.platformProvider,
                    baseContext.concurrentCache
                )
                val context = ResolverContext(
                    components,
                    resolverContext.classData,
                    resolverContext.typeParamsHolder
                )
                val type = resolver.containingDeclaration()
                val element = resolver.sourceElement
                val classData = argument as ClassDataHolder
                // Only the class data differs from the resolver it came from; the containing
                // declaration and source element are reused.
                return ClassDescriptorHolder(context, type, element, classData)
            }
            3 -> {
                val annotations = (argument as Annotated).annotations
                // Qualifiers are computed from the annotations of argument within the receiver's
                // resolver context.
                return ContextKt.computeNewDefaultTypeQualifiers(receiver as LazyJavaResolverContext, annotations)
            }
            else -> {
                val coroutine = argument as TypeProvider
                // The computation runs again on each invoke, and the receiver refines its result.
                val expression = coroutine.computation.invoke()
                val resolver = receiver as KotlinTypeRefiner
                return resolver.refineType(expression)
            }
        }
    }
}
