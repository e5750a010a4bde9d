/*
 * Forwards each accepted string to ViewableImpressionParser.c, together with a RegistryXmlParser
 * and four lists captured at construction. The lists are stored by reference, so entries that call
 * adds land in the caller's own lists.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.ArrayList;
import java.util.List;

public final class ViewableImpressionConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List viewables;
    public final List trackers;
    public final List errors;
    public final List extras;

    /**
     * The parameters are in the same order that accept passes them to c.
     */
    public ViewableImpressionConsumer(RegistryXmlParser registryXmlParser, ArrayList viewables, ArrayList trackers, ArrayList errors, ArrayList extras) {
        this.parser = registryXmlParser;
        this.viewables = viewables;
        this.trackers = trackers;
        this.errors = errors;
        this.extras = extras;
    }

    @Override
    public void accept(Object o) {
        // A value that is not a String fails this cast with ClassCastException.
        ViewableImpressionParser.c(this.parser, this.viewables, this.trackers, this.errors, this.extras, (String)o);
    }
}
