/*
 * Factory and type for rewarded video units that reuse the end card video flow unchanged. create
 * returns null when the SDK has no context, the device lacks WebView support, or adType is
 * anything other than videoVast.
 */
package ads.display;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.AdSdk;

public final class RewardedVideoAdUnit extends EndCardAdUnit {
    public static RewardedVideoAdUnit create(String adType, String placementId, JSONObject adData,
                                             JSONObject options) {
        Context context = AdSdk.getInstance().context;
        if (!(context == null)) {
            PackageManager pm = context.getPackageManager();
            if (pm.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                switch (adType) {
                    case "videoVast":
                        RewardedVideoAdUnit au = new RewardedVideoAdUnit(placementId, adData, options);
                        Log.d("RewardedVideo", "RewardedVideo AdUnit created!");
                        // The reward fields are only read here; a missing or malformed
                        // rewardedVideoData just logs, and the unit is still returned.
                        try {
                            JSONObject rewardedVideoData = adData.getJSONObject("rewardedVideoData");
                            String rewardType = rewardedVideoData.getString("rewardType");
                            int rewardAmount = rewardedVideoData.getInt("rewardAmount");
                        } catch (JSONException e) {
                            Log.d("RewardedVideo", "Failed to get reward info!");
                        }
                        return au;
                }
            }
        }
        // Reached for every unsupported case, so callers must handle null.
        return null;
    }

    public RewardedVideoAdUnit(String placementId, JSONObject adData, JSONObject options) {
        super(placementId, adData, options);
    }
}
