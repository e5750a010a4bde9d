/*
 * Runs SDK start-up through one shared holder. Each call first tears down the previous run if one
 * started. It then copies the options, reuses or rebuilds the consent manager, and prepares it. It
 * checks the IDs and launches online initialization on the manager's dispatcher. onInitFinished
 * ends a run by posting the result, or a pending action if one is set, through that same
 * dispatcher.
 */
package app.consent

import android.content.Context
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.InvalidIdException
import app.consent2.Components
import app.consent2.ConsentManager
import app.consent2.DefaultConsentManager
import app.consent2.UsercentricsHolder
import logging2.DependencyContainer
import java.util.ArrayList

object UsercentricsInitializer {
    /**
     * The result of each run is published here. A re-initialization sets lastValue back to null so
     * that an old result is not replayed.
     */
    val initializeResults = ServiceDescriptor<Result<UsercentricsCore>>()

    /**
     * This flag is set true when initialize starts and reset to false in onInitFinished.
     */
    var initialized: Boolean = false
    @Volatile
    var instance: InitializeOnlineCoroutine? = null
    /**
     * When this is set at finish, it replaces posting the result. It is cleared on each finish.
     */
    var pendingAction: DeferredAction? = null

    fun initialize(options: UsercentricsOptions, context: Context) {
        // Before a second run, the old components are reset with any error swallowed. The holder
        // is dropped, both listener lists are emptied and the last result is cleared.
        if (instance != null) {
            val usercentricsHolder = UsercentricsHolder.instance
            if (usercentricsHolder != null) {
                runCatching {
                    usercentricsHolder.components?.reset()
                }
                usercentricsHolder.components = null
            }
            UsercentricsHolder.instance = null
            (EventListeners.first.items as ArrayList<*>).clear()
            (EventListeners.second.items as ArrayList<*>).clear()
            initializeResults.lastValue = null
            instance = null
        }
        initialized = true
        val settingsId = options.settingsId
        val defaultLanguage = options.defaultLanguage
        val version = options.version
        val loggerLevel = options.loggerLevel
        val ruleSetId = options.ruleSetId
        val networkMode = options.networkMode
        // The options are rebuilt field by field. The network mode is not a constructor parameter,
        // so it is set on the copy afterwards.
        val usercentricsOptions = UsercentricsOptions(
            settingsId,
            defaultLanguage,
            version,
            options.d,
            loggerLevel,
            ruleSetId,
            options.g
        )
        usercentricsOptions.networkMode = networkMode

        var holder = UsercentricsHolder.instance
        if (holder == null) {
            holder = UsercentricsHolder()
            UsercentricsHolder.instance = holder
        }
        holder.context = context
        // On the first call the options are only stored. If later options differ, the old
        // components are reset and dropped so that they are rebuilt with the new options below.
        if (holder.options != usercentricsOptions) {
            val hadOptions = holder.options != null
            holder.options = usercentricsOptions
            if (hadOptions) {
                runCatching {
                    holder.components?.reset()
                }
                holder.components = null
            }
        }

        // The holder is read again, and created if absent, before components are looked up.
        var currentHolder = UsercentricsHolder.instance
        if (currentHolder == null) {
            currentHolder = UsercentricsHolder()
            UsercentricsHolder.instance = currentHolder
        }
        var consentManager = currentHolder.components
        if (consentManager == null) {
            // The shared dependency container is created only once and is kept across runs.
            if (UsercentricsHolder.dependencies == null) {
                UsercentricsHolder.dependencies = DependencyContainer()
            }
            val holderOptions = currentHolder.options!!
            consentManager = DefaultConsentManager(holderOptions, currentHolder.context)
            currentHolder.components = consentManager
        }
        // Preparation happens before the ID check, so a failed check still has components and a
        // dispatcher for onInitFinished to post on.
        consentManager.prepare()

        // Exactly one of settingsId and ruleSetId has to be given.
        val hasSettingsId = !options.settingsId.isBlank()
        // Both IDs blank gives false xor false, and both set gives true xor true; each leads to
        // InvalidIdException. One set and the other blank passes.
        if (!(!options.ruleSetId.isBlank() xor hasSettingsId)) {
            onInitFinished(Result.failure(InvalidIdException()))
            return
        }
        val initializeOnlineCoroutine = InitializeOnlineCoroutine(consentManager, usercentricsOptions)
        // The run is recorded before the launch, so a call that arrives during the launch sees it
        // and tears it down.
        instance = initializeOnlineCoroutine
        val consentApiStorage = consentManager.consentApiStorage().value
        // The stored consent API data and the run are handed to the dispatcher, which launches the
        // online initialization.
        consentManager.dispatcher().launch(InitializeDispatch(consentApiStorage, initializeOnlineCoroutine, null))
    }

    fun onInitFinished(result: Result<UsercentricsCore>) {
        // Only a successful result is logged as full initialization.
        if (result.isSuccess) {
            components()?.logger()?.debug("Usercentrics SDK is fully initialized", null)
        }
        // The pending action is taken and cleared before posting, so an action set after this
        // point waits for the next finish.
        val action = pendingAction
        pendingAction = null
        initialized = false
        // Delivery is posted on the components' dispatcher. Without a holder or components,
        // neither the action nor the result is delivered.
        components()?.dispatcher()?.post {
            if (action != null) {
                action.invoke()
            } else {
                initializeResults.post(result)
            }
            Unit
        }
    }

    /**
     * Returns null when no holder exists yet.
     */
    fun components(): ConsentManager? {
        return UsercentricsHolder.instance?.components
    }

    /** The components through the shared interface, as the init-failure handlers read them. */
    fun getSdk(): Components? = components()
}
