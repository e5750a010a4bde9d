/*
 * Captures a name and value pair and, on accept, forwards both with the incoming callback. Kind 0
 * goes to a RegistryXmlParser helper that expects a Consumer, and every other kind to an
 * MraidPresenterImpl helper that expects a BiConsumer.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

public final class MraidConsumer implements Consumer {
    public final int kind;

    public final String name;
    public final String value;


    public MraidConsumer(final String name, final String value, final int kind) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                RegistryXmlParser.c(this.name, this.value, (Consumer)o);
                return;
            }
            default: {
                MraidPresenterImpl.b(this.name, this.value, (BiConsumer)o);
                return;
            }
        }
    }
}
