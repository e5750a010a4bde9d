/**
 * Stand-in for dg.ToggleMediatorImpl (consent SDK keeper of a layer's service toggles, minified
 * package). Each toggle model starts from its settings' value (off when a card has no main toggle
 * settings) and keeps what the user sets; a toggle asked for again is the same model, so a redraw
 * keeps the choices. decisions() reports, per service, the main toggle under the id "consent" and
 * each further toggle under its own id.
 */
package dg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.PredefinedUIDecision;
import app.model.ServiceCardUI;
import pf.ServiceToggle;
import qf.a_2;

public final class ToggleMediatorImpl implements ToggleMediator {
    private final Map<String, Map<String, a_2>> toggles = new LinkedHashMap<>();

    @Override
    public a_2 serviceToggle(ServiceCardUI service) {
        return get(service.a, "consent", service.d != null && service.d.currentValue);
    }

    @Override
    public a_2 toggle(String serviceId, ServiceToggle.Settings settings) {
        return get(serviceId, settings.id, settings.currentValue);
    }

    private a_2 get(String serviceId, String toggleId, boolean initial) {
        Map<String, a_2> ofService = toggles.get(serviceId);
        if (ofService == null) {
            ofService = new LinkedHashMap<>();
            toggles.put(serviceId, ofService);
        }
        a_2 toggle = ofService.get(toggleId);
        if (toggle == null) {
            toggle = new a_2();
            toggle.n = initial;
            ofService.put(toggleId, toggle);
        }
        return toggle;
    }

    @Override
    public List<PredefinedUIDecision> decisions() {
        List<PredefinedUIDecision> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, a_2>> service : toggles.entrySet()) {
            Map<String, Boolean> values = new LinkedHashMap<>();
            for (Map.Entry<String, a_2> toggle : service.getValue().entrySet()) {
                values.put(toggle.getKey(), toggle.getValue().n);
            }
            result.add(new PredefinedUIDecision(service.getKey(), values));
        }
        return result;
    }

    @Override
    public void afterRender() {
    }

    /** Ends this mediator with its banner: the toggle models it handed out are forgotten. */
    public void dispose() {
        toggles.clear();
    }
}
