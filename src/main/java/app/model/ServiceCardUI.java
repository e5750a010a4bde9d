package app.model;

import java.util.List;

import pf.ServiceToggle;

/**
 * One service card of a second-layer section, under the short field names the layer reads.
 */
public final class ServiceCardUI {
    /** Service id. */
    public final String a;
    /** Title. */
    public final String b;
    /** Short description; may be null. */
    public final String c;
    /** Settings of the card's main toggle; null when the card has none. */
    public final ServiceToggle.Settings d;
    /** Card content, e.g. a PredefinedUISingleServiceCardContent. */
    public final Object e;
    /** Settings of further toggles; null when the card has none. */
    public final List<ServiceToggle.Settings> f;

    public ServiceCardUI(String a, String b, String c, ServiceToggle.Settings d, Object e,
                         List<ServiceToggle.Settings> f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
