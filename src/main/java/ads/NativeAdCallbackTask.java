/*
 * Defers one of two callbacks by holding four untyped arguments and a kind code until run()
 * executes. run() casts the arguments back, so callers must pass them in the order and types the
 * chosen branch expects. A mismatch shows up as a ClassCastException only when the task runs.
 */
package ads;

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;

import org.json.JSONObject;

import mediation.AdRequester;
import mediation.AdResult;
import mediation.AdSdkManager;
import mediation.DriveCloudService;

public final class NativeAdCallbackTask implements Runnable {
    // selects which deferred callback run() performs
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public NativeAdCallbackTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.first, (JSONObject) this.second, (NativeAdSmashListener) this.third, (String) this.fourth);
                break;
            // Any kind other than 0 lands here: first must be the request, second the requester,
            // third the SDK manager and fourth the result.
            default:
                AdRequester.Request request = (AdRequester.Request) this.first;
                int index = request.index;
                DriveCloudService.Item item = request.item;
                AdRequester adRequester = (AdRequester) this.second;
                adRequester.onResult(index, item, (AdSdkManager) this.third, (AdResult) this.fourth);
                break;
        }
    }
}
