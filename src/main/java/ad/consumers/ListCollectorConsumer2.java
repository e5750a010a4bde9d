/*
 * ListCollectorConsumer2 either collects parser output into a shared list or passes an exception,
 * or an interactor callback, to a helper together with that list, with the branch chosen by kind.
 * Kind 0 appends every element of a list value, and kinds 1 and 2 append one companion or one
 * parse error. Kinds 3 to 12 each pass an Exception to a different parser helper, and any other
 * kind passes a MraidInteractor callback.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.UniversalAdIdParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ListCollectorConsumer2 implements Consumer {
    public final int kind;
    /**
     * Stored by reference, so entries added here are visible to whoever passed the list in.
     */
    public final List list;

    public ListCollectorConsumer2(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                // addAll keeps the value's order; an empty list adds nothing, and a null value
                // throws NullPointerException.
                list.addAll((List) value);
                return;
            case 1:
                list.add((Companion) value);
                return;
            case 2:
                list.add((ParseError) value);
                return;
            case 3:
                // From here through kind 12 the value is cast to Exception, so any other Throwable
                // type fails with ClassCastException.
                CompanionParser.i(list, (Exception) value);
                return;
            case 4:
                IconClicksParser.b(list, (Exception) value);
                return;
            case 5:
                InLineParser.i(list, (Exception) value);
                return;
            case 6:
                LinearParser.h(list, (Exception) value);
                return;
            case 7:
                LinearParser.d(list, (Exception) value);
                return;
            case 8:
                UniversalAdIdParser.a(list, (Exception) value);
                return;
            case 9:
                VastTreeParser.e(list, (Exception) value);
                return;
            case 10:
                VerificationParser.a(list, (Exception) value);
                return;
            case 11:
                ViewableImpressionParser.a(list, (Exception) value);
                return;
            case 12:
                WrapperParser.c(list, (Exception) value);
                return;
            default:
                MraidInteractor.w(list, (MraidInteractor.Callback) value);
        }
    }
}
