/*
 * A single function object whose kind selects one of many unrelated handlers, from reporting SDK
 * init failures to descriptor lookups in reflection code. payload holds the state a branch needs,
 * and value is the argument passed in. Both are cast per branch, so a wrong pairing throws
 * ClassCastException. The no-argument constructor builds kind 2. Six branches return Unit; the
 * others return a Boolean, a descriptor, a type, payload itself, or null.
 */
package app.consent

import app.events.TextEventSource
import app.http.ApiRequester
import app.tasks.FinishableTask
import com.usercentrics.sdk.errors.InitializationFailedException
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import java.io.InputStream
import java.lang.reflect.Method
import java.util.Arrays
import kotlinx.serialization.KSerializer
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import reflect.builtins.PackageFragmentLoader
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import reflect.deserialization.DeserializedFragment
import reflect.deserialization.TypeReader
import reflect.fragments.BuiltInFragment
import reflect.modules.ModuleElement
import reflect.modules.ModuleImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import reflect.rendering.OptionsBuilder
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import reflect.runtime.JavaClassWrapper
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt

class SwitchLambda(val payload: Any?, val kind: Int) : (Any?) -> Any? {

    constructor() : this(null, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Runs when the forced fetch after an online failure also fails. value is that second
            // error and is only logged. payload is the earlier online error, and its a text
            // selects the message.
            0 -> {
                // 这个对象是Throwable类型，在初始化Usercentrics SDK时使用
                value as UsercentricsException
                payload as UsercentricsException
                // 获取已经初始化的UsercentricsLogger对象
                val logger = UsercentricsInitializer.getSdk()?.getLogger()

                logger?.logWarning(
                    "Usercentrics SDK was not able to initialize offline, " +
                            "cannot initialize, please make sure the internet connection is fine and retry", value
                )

                // 获取Usercentrics SDK初始化失败异常信息，封装后通知初始化结果
                val exceptionMessage = when (payload.a) {
                    "Unable to find available languages, please make sure your settingsID and version are correct." ->
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    "Something went wrong while fetching the Rule Set." ->
                        "Unable to initialise due to poor or no network connection."
                    "Something went wrong while fetching the available languages." ->
                        "Unable to initialise due to poor or no network connection."
                    "Unable to find the Rule Set, please make sure your ruleSetID is correct." ->
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    else -> "Something went wrong during the initialisation."
                }
                val message = "Usercentrics initialization failed: $exceptionMessage"
                // The failure carries a new InitializationFailedException with a null cause, so
                // neither original exception travels with the result.
                UsercentricsInitializer.onInitFinished(
                    Result.failure(
                        InitializationFailedException(
                            message,
                            null
                        )
                    )
                )
                Unit
            }

            1 -> {
                value as MediationResultPayload
                (payload as UsercentricsInternal).components.getDispatcher().post(InternalTaskLambda(value, 2))
                Unit
            }

            2 -> {
                value as List<*>
                // value is only type-checked. The branch returns payload itself, which may be
                // null.
                payload as KSerializer<*>?
            }

            3 -> {
                value as Throwable
                (payload as ApiRequester).logger.logError("Request failed", value)
                Unit
            }

            4 -> {
                val descriptor = value as CallableMemberDescriptor
                // Only members of kind DECLARATION are checked. Fake overrides, delegated members
                // and synthesized members all return false.
                if (descriptor.kind == CallableMemberDescriptor.Kind.DECLARATION) {
                    // This cast throws if the containing declaration is not a class.
                    val declaration = descriptor.containingDeclaration as ClassDescriptor
                    // true when the class is one of the mutable collection classes
                    JavaToKotlinClassMap.INSTANCE.isMutable(DescriptorUtils.getFqName(declaration))
                } else {
                    false
                }
            }

            5 -> {
                value as String
                (payload as TextEventSource).listener.onText(value)
                Unit
            }

            6 -> {
                (value as OptionsBuilder).include(payload as ModuleElement)
                // The builder is changed in place, and this kind returns null.
                null
            }

            7 -> {
                value as FqName
                val module = payload as ModuleImpl
                // Creates a package view for the requested name, using this module and the
                // module's own storage.
                module.packageViewFactory.create(module, value, module.storage)
            }

            8 -> {
                val method = value as Method
                // Synthetic methods are always rejected, enum or not.
                if (!method.isSynthetic) {
                    // enum classes: skip the generated values() and valueOf(String)
                    if ((payload as JavaClassWrapper).klass.isEnum) {
                        val name = method.name
                        if (name == "values") {
                            // For enums, values() with no parameters is rejected, while a values
                            // overload with parameters is kept. valueOf is rejected only with the
                            // exact single-String signature, so any other method is kept.
                            method.parameterTypes.isNotEmpty()
                        } else {
                            !(name == "valueOf" &&
                                    Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java)))
                        }
                    } else {
                        true
                    }
                } else {
                    false
                }
            }

            9 -> {
                value as String
                (payload as () -> Any?).invoke()
                Unit
            }

            10 -> {
                value as FqName
                val loader = payload as PackageFragmentLoader
                // When no resource matches the package name, the result is null. Otherwise the
                // fragment is built from the stream and initialized with the loader's components
                // before it is returned.
                val stream: InputStream? = loader.classFinder.findResource(value)
                val fragment: DeserializedFragment? =
                    if (stream == null) null else BuiltInFragment.create(value, loader.storage, loader.module, stream)
                if (fragment != null) {
                    fragment.initialize(loader.components)
                }
                fragment
            }

            11 -> {
                val index = (value as Number).toInt()
                val context = (payload as TypeReader).context
                val classId = NameResolverUtilKt.getClassId(context.nameResolver, index)
                // Local class ids are never looked up. A classifier that is found but is not a
                // type alias also yields null.
                if (!classId.isLocal) {
                    val classifier = FindClassInModuleKt.findClassifierAcrossModuleDependencies(context.components.moduleDescriptor, classId)
                    if (classifier is TypeAliasDescriptor) classifier else null
                } else {
                    null
                }
            }

            12 -> {
                value as Throwable
                (payload as FinishableTask).finish()
                Unit
            }

            else -> {
                val callable = value as CallableMemberDescriptor
                // Picks the parameter at the descriptor's index on the given callable and returns
                // its type. An index beyond that callable's parameters throws
                // IndexOutOfBoundsException.
                callable.valueParameters[(payload as ValueParameterDescriptor).index].type
            }
        }
    }
}
