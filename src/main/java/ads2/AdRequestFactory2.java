package ads2;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import common.TextToken;

/**
 * Builds AdMob requests tagged with the request agent held in config.
 */
public final class AdRequestFactory2 {

    public TextToken config;

    /**
     * Cria um AdRequest.Builder com o request agent configurado e o extra
     * "query_info_type" para o AdMobAdapter.
     *
     * @return builder do AdRequest para a Google AdMob
     */
    public AdRequest.Builder createAdRequest() {
        // config must be set before this call, since its label becomes the request agent.
        AdRequest.Builder builder = new AdRequest.Builder()
                .setRequestAgent(config.label);

        Bundle extras = new Bundle();
        extras.putString("query_info_type", "requester_type_5");
        // The extras bundle applies only to the AdMobAdapter network.
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
