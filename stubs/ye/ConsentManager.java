/**
 * Stand-in for ye.ConsentManager (consent SDK manager behind the consent layers, minified package):
 * applies the user's choice and reports the result. fromLayer tells which layer the choice was
 * made on (1 first, 2 second).
 */
package ye;

import java.util.List;

import app.model.PredefinedUIDecision;

public interface ConsentManager {
    ConsentResponse acceptAll(int fromLayer);

    ConsentResponse denyAll(int fromLayer);

    ConsentResponse saveDecisions(int fromLayer, List<PredefinedUIDecision> decisions);

    /** The layer was closed without a choice. */
    ConsentResponse close();
}
