/*
 * Produces one value per call from a single source object, choosing among unrelated producers by
 * kind. These include UI views, a filtered legal-link list, a built-in annotation set, an SSL
 * socket factory and settings values. Each branch casts source to the type it expects, so a
 * mismatched kind and source throws ClassCastException. Most branches build or look up a fresh
 * result on every call. Kind 5 instead consumes a stored computation once.
 */
package app.consent

import android.content.Context
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import annotations.AnnotationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import annotations.DeprecationNames
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import computations.TypeComputation
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import controller.ControllerIdLayout
import it.appideas.totaldownloader.R
import jvmbuiltins.BuiltinsCustomizer
import jvmbuiltins.JvmBuiltins
import layer.LayerViewModel
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import net.ralmero.Tls12SocketFactory
import reflect.ClassReference
import app.ui.consent.SecondLayerState
import app.model.LinkType
import app.annotations.ConcurrentMapSupplier

// One value supplier class shared by several call sites; `kind` selects the value.
class ValueProvider(private val source: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0 to 10 have their own branches; any other kind treats source as a Set and returns
        // a message listing its elements joined with ", ", so a set of A and B ends in "input
        // types: A, B".
        return when (kind) {
            10 -> {
                // Only a cast: the same list object is returned, and a non-list source throws.
                source as List<*>
            }
            9 -> {
                val data = source as LayerViewModel
                val isHiddenOrBareState = (data.displayMode == LayerDisplayMode.SECOND_LAYER_ONLY ||
                    data.displayMode == LayerDisplayMode.HIDDEN)
                // URL links are left out when the first layer is not shown
                ConcurrentMapSupplier.nullIfEmpty(
                    data.content.legal.links.filter {
                        // With two links, one of type URL and one of another type, a HIDDEN or
                        // SECOND_LAYER_ONLY mode keeps only the non-URL link, while any other mode
                        // keeps both.
                        !(isHiddenOrBareState && it.linkType == LinkType.URL)
                    }
                )
            }
            8 -> {
                // A new vertical layout is created on each call, so callers never share the
                // instance.
                LinearLayoutCompat((source as Context)).apply {
                    orientation = LinearLayoutCompat.VERTICAL
                }
            }
            // Looks up the copy icon inside the controller-id layout; findViewById yields null if
            // that id is absent from the inflated view.
            7 -> (source as ControllerIdLayout).findViewById<UCImageView>(R.id.ucControllerIdCopy)
            6 -> {
                // The same built-ins instance backs both annotation descriptors and the type of
                // the empty imports array.
                val descriptorCacheProvider =
                    (source as BuiltinsCustomizer).module.builtIns()
                // Deprecation annotation (level WARNING) with an empty replacement
                val annotation =
                    BuiltInAnnotationDescriptor(
                        descriptorCacheProvider,
                        StandardNames.FqNames.replaceWith,
                        mapOf(
                            Pair(
                                DeprecationNames.expressionName,
                                StringValue(""),
                            ),
                            Pair(
                                DeprecationNames.importsName,
                                ArrayValue(
                                    emptyList(),
                                    TypeComputation(descriptorCacheProvider, 2),
                                ),
                            ),
                        ), false,
                    )
                // The outer deprecation annotation nests the replacement annotation built above as
                // an annotation value and sets its level to WARNING.
                val opAnnotation = BuiltInAnnotationDescriptor(
                    descriptorCacheProvider,
                    StandardNames.FqNames.deprecated,
                    mapOf(
                        Pair(
                            DeprecationNames.messageName,
                            StringValue("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version"),
                        ),
                        Pair(
                            DeprecationNames.replaceWithName,
                            AnnotationValue(annotation),
                        ),
                        Pair(
                            DeprecationNames.levelName,
                            EnumValue(
                                ClassId.topLevel(StandardNames.FqNames.deprecationLevel),
                                Name.identifier("WARNING"),
                            ),
                        ),
                    ), false,
                )
                val annotations = listOf(opAnnotation)
                // The list built above always holds one element, so this branch returns
                // AnnotationsImpl wrapping it; the empty container is returned only for an empty
                // list.
                if (annotations.isEmpty()) {
                    AnnotationContainer.EMPTY
                } else {
                    AnnotationsImpl(annotations)
                }
            }
            5 -> {
                val proto = source as JvmBuiltins
                val extension = proto.settingsComputation
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                // apply runs after invoke returns, so the computed value is returned and the field
                // cleared. A second call then finds null and throws the AssertionError. If the
                // computation itself throws, the field stays set.
                extension.invoke().apply { proto.settingsComputation = null }
            }
            // Creates a new inner Data object bound to the given class reference on each call.
            4 -> (source as ClassReference).Data()
            // A new SSL context is created on each call, and only its socket factory is returned.
            3 -> (source as Tls12SocketFactory).createSslContext().socketFactory
            2 -> {
                val state = source as SecondLayerState
                // If the state is expandable, the expandable value is returned; otherwise the
                // default value is returned.
                if (state.expandable) state.settings.expandableValue else state.settings.defaultValue
            }
            // Looks up the footer's divider view by id, giving null if the footer has none.
            1 -> (source as UCSecondLayerFooter).findViewById<View>(R.id.ucFooterDivider)
            0 -> {
                val bannerController = source as BannerController
                // The consent manager is closed first, and the response built from it is then passed to
                // the callback.
                bannerController.viewState.onSettingsLoaded(
                    ErrorLogger.toUserResponse(
                        bannerController.uiHolder.sdkComponents.close(),
                    )
                )
                // An explicit Unit makes this branch yield Unit whatever onSettingsLoaded returns.
                Unit
            }
            else -> {
                "This collections cannot be empty! input types: " + (source as Set<*>).joinToString()
            }
        }
    }
}
