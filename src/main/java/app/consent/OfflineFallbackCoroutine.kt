/*
 * Retries initialization after an online failure. It signals offline start to the storage, then
 * runs a forced settings fetch and keeps the online error for the failure path.
 */
package app.consent

import app.consent2.Components
import app.dispatch.DispatcherScope
import com.usercentrics.sdk.errors.UsercentricsException

/**
 * 当在线初始化Usercentrics SDK时捕获到
 * UsercentricsException异常，那么会离线初始化Usercentrics SDK
 */
internal class OfflineFallbackCoroutine(
    private val sdk: Components,
    private val error: UsercentricsException
) : suspend (DispatcherScope) -> Unit {

    override suspend fun invoke(scope: DispatcherScope) {
        sdk.getCyvoNixStorage().value.onOfflineInitStart()
        UsercentricsInitializer.instance?.let {
            // Nothing runs when instance is null. SwitchLambda kind 0 turns a second failure into
            // the final init error.
            it.fetchSettings(true, InternalTaskLambda(it, 1), SwitchLambda(error, 0))
        }
    }
}
