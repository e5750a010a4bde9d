/*
 * Adds no members, so it compiles only if ConfigListener has no abstract methods.
 */
package pollfish;

import listeners.ConfigListener;

public final class PollfishCallback implements ConfigListener {
}
