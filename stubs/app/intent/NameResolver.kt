// Stand-in for app.intent.NameResolver (consent SDK holder of its two key-value stores, minified name): the IAB/TCF store and the SDK's own store.
package app.intent

import storage.KeyValueStore

class NameResolver(
    /** The app's default preferences, where the IABTCF_* and IABUSPrivacy_String keys live. */
    @JvmField val consentPrefs: KeyValueStore,
    /** The SDK's own preferences (stored settings, TCF state, buffers). */
    @JvmField val storagePrefs: KeyValueStore,
)
