/*
 * Turns each accepted string into one of two parser calls, picked by which constructor built the
 * object. The VideoClicks.Builder constructor fixes mode 0 and hands the string to
 * VideoClicksParser.d; the Wrapper.Builder constructor fixes mode 1 and hands it to
 * WrapperParser.a. Either way the stored parser, builder and three lists are passed along. The
 * lists are kept by reference, not copied, so anything those calls add shows up in the caller's
 * own lists.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.ArrayList;
import java.util.List;

public final class ClickUrlConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List extras;
    // VideoClicks.Builder in mode 0, Wrapper.Builder in mode 1
    public final Object builder;

    public final List trackers;

    public final int mode;

    public final List urls;

    public ClickUrlConsumer(RegistryXmlParser registryXmlParser, VideoClicks.Builder builder, ArrayList urls, ArrayList trackers, ArrayList extras) {
        this.mode= 0;
        this.parser = registryXmlParser;
        this.builder = builder;
        this.urls = urls;
        this.trackers = trackers;
        this.extras = extras;
    }

    /**
     * The argument order differs from the first constructor: the lists come before the
     * Wrapper.Builder here.
     */
    public ClickUrlConsumer(RegistryXmlParser registryXmlParser, ArrayList urls, List trackers, Wrapper.Builder builder, ArrayList extras) {
        this.mode= 1;
        this.parser = registryXmlParser;

        this.builder = builder;
        this.urls = urls;
        this.trackers = trackers;
        this.extras = extras;
    }
    @Override
    public void accept(Object o) {
        // mode is final and only ever 0 or 1, so the default branch serves exactly the
        // Wrapper.Builder constructor.
        switch (mode){
            case 0:
                // The builder cast holds because mode 0 is set only together with a
                // VideoClicks.Builder; a non-String value fails the String cast with
                // ClassCastException.
                VideoClicksParser.d(parser,(VideoClicks.Builder) builder,urls,trackers,extras,(String) o);
                break;
            default:
                WrapperParser.a(parser,
                        urls,trackers,(Wrapper.Builder) builder,
                        extras,
                        (String) o);
        }

    }
}
