/*
 * Runnable that, when it has a context, reads two string values through a static helper and stores
 * each non-empty one in the shared data object: the first under "gaid", the second under "lat"
 * after parsing it as a boolean. Any exception from these reads is swallowed.
 */
package app.advertisingid;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.globaldata.b;

public final class AdvertisingIdTask implements Runnable {
    public final Context context;
    public final b globalData;

    public AdvertisingIdTask(b globalData, Context context) {
        this.globalData = globalData;
        this.context = context;
    }

    @Override
    public void run() {
        b data = this.globalData;
        try {
            Context appContext = this.context;
            data.getClass();
            if (appContext != null) {
                String advertisingId = com.ironsource.services.a_2.N(appContext);
                if (!TextUtils.isEmpty(advertisingId)) {
                    data.a("gaid", advertisingId);
                }

                String limitAdTracking = com.ironsource.services.a_2.O(appContext);
                if (!TextUtils.isEmpty(limitAdTracking)) {
                    data.a("lat", Boolean.parseBoolean(limitAdTracking));
                }
            }
        } catch (Exception ignored) {
        }

        // This sits outside the try so the b_4 flag is set back to false even when a read throws.
        data.b_4.set(false);
    }
}
