/*
 * Forwards each accepted string to IconParser.b, together with a RegistryXmlParser, an
 * Icon.Builder and five lists fixed at construction. The lists are held by reference, so anything
 * that call adds is seen by whoever passed them in.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class IconUrlConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List targets;

    public final List sink;
    public final List trackers;
    public final List errors;
    public final List extras;
    public final Icon.Builder builder;

    /**
     * The parameters come in the same order as the arguments of the b call, with the builder last
     * in both.
     */
    public IconUrlConsumer(RegistryXmlParser registryXmlParser, ArrayList targets, ArrayList sink, ArrayList trackers, ArrayList errors, ArrayList extras, Icon.Builder builder) {
        parser = registryXmlParser;
        this.targets = targets;
        this.sink = sink;
        this.trackers = trackers;
        this.errors = errors;
        this.extras = extras;
        this.builder = builder;
    }

    @Override
    public void accept(Object o) {
        // A non-String value fails this cast with ClassCastException.
        IconParser.b(parser,targets
        ,sink,
        trackers,errors,extras,builder,(String) o);

    }
}
