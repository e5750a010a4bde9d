/*
 * Gives VAST parsers one Consumer type that writes into a captured list. Some selectors add the
 * incoming value or its elements directly, while the Exception-taking selectors pass the list and
 * the exception to a static helper of one parser. Selectors 2 and 3 append a single String or
 * StaticResource. Selector 13 and the default append every element of a List or Collection.
 * Selectors 0, 1 and 4 to 12 route exceptions.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.AdParametersParser;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.Collection;
import java.util.List;

/** Shared consumer collecting into a captured list; the selector picks the action. */
public final class ListCollectorConsumer implements Consumer {

    /**
     * Mutated in place by accept, so it must be modifiable, or add and addAll throw
     * UnsupportedOperationException. It is a raw List, so no element type is enforced.
     */
    public final List list;
    public final int selector;

    public ListCollectorConsumer(List list, int i) {
        this.selector = i;
        this.list = list;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                AdParametersParser.a(this.list, (Exception) value);
                break;
            case 1:
                AdParser.d(this.list, (Exception) value);
                break;
            case 2:
                // The cast lets null through, so whether null gets stored depends on the list
                // implementation. Repeated values are not filtered out.
                this.list.add((String) value);
                break;
            case 3:
                this.list.add((StaticResource) value);
                break;
            case 4:
                CompanionParser.e(this.list, (Exception) value);
                break;
            case 5:
                CreativeParser.a(this.list, (Exception) value);
                break;
            case 6:
                IconParser.d(this.list, (Exception) value);
                break;
            case 7:
                InLineParser.l(this.list, (Exception) value);
                break;
            case 8:
                VerificationParser.c(this.list, (Exception) value);
                break;
            case 9:
                ViewableImpressionParser.e(this.list, (Exception) value);
                break;
            case 10:
                ViewableImpressionParser.d(this.list, (Exception) value);
                break;
            case 11:
                WrapperParser.d(this.list, (Exception) value);
                break;
            case 12:
                WrapperParser.h(this.list, (Exception) value);
                break;
            case 13:
                // A null value makes addAll throw NullPointerException, and an empty list leaves
                // the captured list unchanged.
                this.list.addAll((List) value);
                break;
            default:
                // Reached by selector 14 and any other unlisted value. It works like 13 but
                // accepts any Collection, so a Set value also works.
                this.list.addAll((Collection) value);
                break;
        }

    }
}
