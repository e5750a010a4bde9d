/*
 * Lets one Consumer class carry a target plus two extra captured arguments, and combines them with
 * the incoming value in one of three ways picked by the selector. Selector 0 passes all four
 * values to LinearParser.c, and selector 1 passes them to RichMediaAdContentView.d. Any other
 * selector converts two captured Rects to pixels using the Context of the incoming view, then
 * hands them through Objects.onNotNull toward the presenter's resize callback.
 */
package ad.consumers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.List;

/** Shared consumer holding three captured arguments; the selector picks the action. */
public final class CaptureArgsConsumer implements Consumer {

    /**
     * A List for selector 0, a RichMediaAdContentView.Callback for 1, and a Rect for any other
     * selector.
     */
    public final Object secondArg;
    /**
     * A Linear.Builder for selector 0, a RichMediaWebView for 1, and a Rect for any other
     * selector.
     */
    public final Object firstArg;
    public final Object target;
    public final int selector;

    /**
     * The parameter order (target, first, second, selector) differs from the order the fields are
     * declared in, so callers must follow this constructor order.
     */
    public CaptureArgsConsumer(Object target, Object firstArg, Object secondArg, int i) {
        this.selector = i;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                LinearParser.c((RegistryXmlParser) target, (Linear.Builder) firstArg, (List) secondArg, (String) value);
                break;
            case 1:
                RichMediaAdContentView.d((RichMediaAdContentView)target, (RichMediaWebView) firstArg, (RichMediaAdContentView.Callback) secondArg, (String) value);
                break;
            default: {
                // The value is cast to RichMediaAdContentView but only its Context is used. It
                // must be non-null, or getContext throws.
                View view = (RichMediaAdContentView) value;
                MraidPresenterImpl$a presenterCallback = (MraidPresenterImpl$a) target;
                // Both rectangles are converted to pixels before reaching the resize callback
                Context context = view.getContext();
                Rect firstRect = RectUtils.mapToPx(context, (Rect) firstArg);
                Rect secondRect = RectUtils.mapToPx(context, (Rect) secondArg);
                // The rectangles reach the new banner a_2 object in reverse order, secondRect
                // before firstRect. That object is created even when resizeCallback is null.
                Objects.onNotNull(presenterCallback.this$0.resizeCallback, new com.smaato.sdk.banner.view.a_2(7, secondRect, firstRect));
                break;
            }
        }


    }
}
