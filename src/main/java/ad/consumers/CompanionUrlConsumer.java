/*
 * Forwards each accepted string to CompanionParser.h, together with a RegistryXmlParser, a
 * Companion.Builder and five lists fixed at construction. The lists are stored by reference rather
 * than copied, so anything that call adds to them reaches the lists the caller still holds.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class CompanionUrlConsumer implements Consumer {
    public final RegistryXmlParser parser;

    public final List targets;
    public final Companion.Builder builder;
    public final List sink;
    public final List trackers;

    public final List errors;

    public final List extras;

    /**
     * The constructor parameters follow the same order as the arguments of the h call in accept;
     * keep the two in step if either changes.
     */
    public CompanionUrlConsumer(RegistryXmlParser registryXmlParser, ArrayList targets, List sink, ArrayList trackers, ArrayList errors,
                                Companion.Builder builder, ArrayList extras) {
        parser = registryXmlParser;
        this.targets = targets;
        this.sink = sink;


        this.trackers = trackers;
        this.errors = errors;
        this.builder = builder;
        this.extras = extras;
    }

    @Override
    public void accept(Object o) {
        // A value that is not a String fails this cast with ClassCastException before h runs.
        CompanionParser.h(parser,targets,sink,trackers,errors,builder,extras,(String) o);

    }
}
