/*
 * Exposes one accessor that returns a Result from its implementer.
 */
package app.typing;

import common.Result;

public interface ProviderSource {
   Result getSource();
}
