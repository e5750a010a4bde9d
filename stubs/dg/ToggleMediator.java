/**
 * Stand-in for dg.ToggleMediator (consent SDK keeper of a layer's service toggles, minified
 * package): hands out the toggle model of each service and toggle, and reports the choices made
 * with them.
 */
package dg;

import java.util.List;

import app.model.PredefinedUIDecision;
import app.model.ServiceCardUI;
import pf.ServiceToggle;
import qf.a_2;

public interface ToggleMediator {
    /** The main toggle of the service's card. */
    a_2 serviceToggle(ServiceCardUI service);

    /** A further toggle of the service's card. */
    a_2 toggle(String serviceId, ServiceToggle.Settings settings);

    /** The current state of every toggle handed out, per service. */
    List<PredefinedUIDecision> decisions();

    /** Called once the layer has drawn the toggles handed out. */
    void afterRender();
}
