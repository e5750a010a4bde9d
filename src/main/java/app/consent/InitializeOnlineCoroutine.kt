/*
 * Runs online SDK initialization from the dispatcher. It tells the storage that online init
 * started, then fetches settings without forcing a refresh. On success, the SDK is reported as the
 * init result and the storage is then told of success. On failure, a warning is logged and
 * OfflineFallbackCoroutine is launched on the SDK's dispatcher, but only when getSdk returns
 * non-null.
 */
package app.consent

import cyvonix.CyvoNixStorage
import app.dispatch.DispatcherScope
import com.usercentrics.sdk.errors.UsercentricsException

/**
 * Initialize the SDK online
 */
internal class InitializeOnlineCoroutine(
    private val initializer: CyvoNixStorage,
    private val sdk: ArchiveFileInfo
) : suspend (DispatcherScope) -> Unit {

    override suspend fun invoke(scope: DispatcherScope) {
        initializer.onOnlineInitStart()
        sdk.fetchSettings(
            forceRefresh = false,
            onSuccessFunc = OnlineInitSuccessAction(sdk, initializer),
            onFailureFunc = OnlineInitFailureHandler
        )
    }

    class OnlineInitSuccessAction(
        private val sdk: ArchiveFileInfo,
        private val initializer: CyvoNixStorage
    ) : () -> Unit {
        override fun invoke() {
            // The success result is published before the storage hears of success.
            UsercentricsInitializer.onInitFinished(Result.success(sdk))
            initializer.onOnlineInitSuccess()
        }
    }

    object OnlineInitFailureHandler : (Any?) -> Any? {
        override fun invoke(value: Any?): Any {
            // This cast throws ClassCastException if the failure value is not a
            // UsercentricsException.
            val sdkInitializationThrowable = value as UsercentricsException
            UsercentricsInitializer.getSdk()?.let {
                it.getLogger().logWarning(
                    "Usercentrics SDK was not able to initialize online," +
                        " let's try to initialize offline", sdkInitializationThrowable)
                it.getDispatcher().launch(
                    OfflineFallbackCoroutine(
                        it,
                        sdkInitializationThrowable
                    )
                )
            }
            // Unit is returned explicitly because the override's return type is Any.
            return Unit
        }
    }
}
