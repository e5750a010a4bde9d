package app.http;

import java.util.Collections;

import app.model.ServiceCardUI;
import dg.ToggleMediator;
import pf.ServiceToggle;
import qf.ServiceCard;
import qf.a_2;

/**
 * Builds the compact card of a service for a consent layer: id, title, description and the main
 * toggle (when the card has toggle settings), with no detail entries and no further toggles. kind
 * is the number the layers create it with; it does not change what is built.
 */
public class CardFactory {
    public final int kind;

    public CardFactory(int kind) {
        this.kind = kind;
    }

    public ServiceCard createCard(ServiceCardUI service, a_2 mainToggleState, ToggleMediator toggleMediator) {
        ServiceToggle mainToggle = service.d != null ? new ServiceToggle(service.d, mainToggleState) : null;
        return new ServiceCard(service.a, service.b, service.c, mainToggle, Collections.emptyList(), null);
    }
}
