/*
 * Routes each accepted string to one of two parser calls, chosen by the constructor that ran. The
 * IconClicks.Builder constructor sets mode 0 and calls IconClicksParser.a; the four-list
 * constructor sets mode 1 and calls VastTreeParser.a. Because the shared builder field holds
 * either the builder or the fourth list, each cast in accept is correct only because mode always
 * matches the constructor that filled that field.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.ArrayList;
import java.util.List;

public final class IconClicksConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List targets;

    public final List sink;

    // IconClicks.Builder in mode 0, a List in mode 1
    public final Object builder;
    public final int mode;
    public IconClicksConsumer(RegistryXmlParser registryXmlParser, IconClicks.Builder builder, ArrayList targets, ArrayList sink) {
        this.mode = 0;
        parser = registryXmlParser;
        this.builder = builder;
        this.targets = targets;
        this.sink = sink;
    }

    /**
     * This constructor stores no IconClicks.Builder.
     */
    public IconClicksConsumer(RegistryXmlParser registryXmlParser, ArrayList targets, ArrayList sink, ArrayList extras) {
        this.mode = 1;
        parser = registryXmlParser;
        this.targets = targets;
        this.sink = sink;
        // The extras list goes into builder, the field that mode 1 later casts to List.
        this.builder = extras;

    }

    @Override
    public void accept(Object value) {
        // mode is final and is set only to 0 or 1, so the default branch is taken only for objects
        // built by the four-list constructor.
        switch (mode){
            case 0:
                IconClicksParser.a(parser, (IconClicks.Builder) builder, targets, sink, (String) value);
                break;
            default:
                VastTreeParser.a(parser, targets, sink, (List) builder, (String)value);
        }

    }
}
