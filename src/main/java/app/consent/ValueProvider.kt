package app.consent

import android.content.Context
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import annotations.AnnotationContainer
import annotations.AnnotationList
import annotations.BuiltInAnnotation
import annotations.DeprecationNames
import builtins.BuiltinNames
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import computations.TypeComputation
import constants.AnnotationConstant
import constants.ArrayConstant
import constants.EnumConstant
import constants.StringConstant
import controller.ControllerIdLayout
import it.appideas.totaldownloader.R
import jvmbuiltins.BuiltinsCustomizer
import jvmbuiltins.JvmBuiltins
import layer.LayerViewModel
import naming.ClassIdentity
import naming.Identifier
import net.ralmero.Tls12SocketFactory
import reflect.ClassReference
import app.ui.consent.SecondLayerState
import app.model.LinkType
import app.annotations.ConcurrentMapSupplier

// One value supplier class shared by several call sites; `kind` selects the value.
class ValueProvider(private val source: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            10 -> {
                source as List<*>
            }
            9 -> {
                val data = source as LayerViewModel
                val isHiddenOrBareState = (data.displayMode == LayerDisplayMode.SECOND_LAYER_ONLY ||
                    data.displayMode == LayerDisplayMode.HIDDEN)
                // URL links are left out when the first layer is not shown
                ConcurrentMapSupplier.nullIfEmpty(
                    data.content.legal.links.filter {
                        // Only URL links are dropped, and only in SECOND_LAYER_ONLY or HIDDEN
                        // mode. Other link types are always kept.
                        !(isHiddenOrBareState && it.linkType == LinkType.URL)
                    }
                )
            }
            8 -> {
                LinearLayoutCompat((source as Context)).apply {
                    orientation = LinearLayoutCompat.VERTICAL
                }
            }
            // The view is looked up on every call. The result is null if the layout has no view
            // with this id.
            7 -> (source as ControllerIdLayout).findViewById<UCImageView>(R.id.ucControllerIdCopy)
            6 -> {
                val descriptorCacheProvider =
                    (source as BuiltinsCustomizer).module.builtIns()
                // Deprecation annotation (level WARNING) with an empty replacement
                val annotation =
                    BuiltInAnnotation(
                        descriptorCacheProvider,
                        BuiltinNames.QualifiedNames.replaceWith,
                        mapOf(
                            Pair(
                                DeprecationNames.expressionName,
                                StringConstant(""),
                            ),
                            Pair(
                                DeprecationNames.importsName,
                                ArrayConstant(
                                    emptyList(),
                                    TypeComputation(descriptorCacheProvider, 2),
                                ),
                            ),
                        ),
                    )
                // The deprecation annotation wraps the replaceWith annotation built above, which
                // has an empty expression and no imports.
                val opAnnotation = BuiltInAnnotation(
                    descriptorCacheProvider,
                    BuiltinNames.QualifiedNames.deprecated,
                    mapOf(
                        Pair(
                            DeprecationNames.messageName,
                            StringConstant("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version"),
                        ),
                        Pair(
                            DeprecationNames.replaceWithName,
                            AnnotationConstant(annotation),
                        ),
                        Pair(
                            DeprecationNames.levelName,
                            EnumConstant(
                                ClassIdentity.topLevel(BuiltinNames.QualifiedNames.deprecationLevel),
                                Identifier.of("WARNING"),
                            ),
                        ),
                    ),
                )
                val annotations = listOf(opAnnotation)
                if (annotations.isEmpty()) {
                    AnnotationContainer.EMPTY
                } else {
                    AnnotationList(annotations)
                }
            }
            5 -> {
                val proto = source as JvmBuiltins
                val extension = proto.settingsComputation
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                // The computation is cleared after it runs once. A second invoke on the same
                // source throws the AssertionError above.
                extension.invoke().apply { proto.settingsComputation = null }
            }
            4 -> (source as ClassReference).Data()
            // Every invoke creates a new SSL context, and only its socket factory is returned.
            3 -> (source as Tls12SocketFactory).createSslContext().socketFactory
            2 -> {
                val state = source as SecondLayerState
                // expandableValue is chosen when the state is expandable, otherwise defaultValue.
                if (state.expandable) state.settings.expandableValue else state.settings.defaultValue
            }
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
                // The branch returns Unit explicitly, so the when still yields a value.
                Unit
            }
            else -> {
                "This collections cannot be empty! input types: " + (source as Set<*>).joinToString()
            }
        }
    }
}
