/*
 * VerificationConsumer forwards each value, with four stored objects, to a static helper chosen by
 * kind. Kind 0 passes a string to ArrayXmlClassParser, and kind 1 passes a string and a
 * Verification builder to VerificationParser. Any other kind passes an EventListener with an
 * InterstitialError and two strings to EventListenerNotifications. The four-argument constructor
 * always selects kind 1, while the five-argument one accepts any kind.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class VerificationConsumer implements Consumer {
    public final int kind;
    /**
     * The field names fit kinds 0 and 1 only; the default branch reuses the same fields for an
     * error, two strings and a notifications object.
     */
    public final Object registry;
    public final Object list;
    public final Object names;
    public final Object owner;

    /**
     * Fixes kind 1, so the fields already have the exact types that the verification branch casts
     * to.
     */
    public VerificationConsumer(
            RegistryXmlParser registry,
            ArrayList list,
            ArrayList names,
            Verification.Builder owner
    ) {
        this.kind = 1;
        this.registry = registry;
        this.list = list;
        this.names = names;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                List names = (List) this.names;
                String s = (String) value;
                ArrayXmlClassParser.b(
                        (ArrayXmlClassParser) this.owner,
                        (RegistryXmlParser) registry,
                        (List) list,
                        names,
                        s
                );
                return;
            }
            case 1: {
                Verification.Builder builder = (Verification.Builder) this.owner;
                String s = (String) value;
                VerificationParser.e(
                        (RegistryXmlParser) registry,
                        (List) list,
                        (List) this.names,
                        builder,
                        s
                );
                return;
            }
            default: {
                // Here registry is read as the error, list and names as strings, and owner as the
                // notifications object.
                String name = (String) this.names;
                EventListener listener = (EventListener) value;
                EventListenerNotifications.j(
                        (EventListenerNotifications) this.owner,
                        (InterstitialError) registry,
                        (String) list,
                        name,
                        listener
                );
                return;
            }
        }
    }

    /**
     * The caller chooses kind and must supply fields of the types that branch casts to; for
     * example, kind 0 needs an ArrayXmlClassParser owner and a List in names.
     */
    public VerificationConsumer(
            Object owner,
            Object registry,
            Serializable list,
            Serializable names,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.registry = registry;
        this.list = list;
        this.names = names;
    }
}
