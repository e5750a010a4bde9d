/*
 * A Comparator in which kind picks the ordering and target supplies its context. Kind 0 sorts
 * codec infos by CallbackDispatcher.getScore, highest first. Kind 1 passes companion ordering to
 * VastProcessor.a together with the target's ad spot dimensions. Every other kind orders cloud
 * accounts by their service display name, ignoring case.
 */
package app.callbacks;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

import net.pubnative.lite.sdk.vpaid.models.vast.Companion;
import net.pubnative.lite.sdk.vpaid.models.vpaid.AdSpotDimensions;
import net.pubnative.lite.sdk.vpaid.response.VastProcessor;

import account.CloudAccount;
import app.media2.CloudProviderPresenter;

public final class OrderingComparator implements Comparator {

    public final int kind;
    public final Object target;

    public OrderingComparator(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    public final int compare(Object comp1, Object comp2) {
        switch (kind) {
            case 0:
                // Subtracting comp1's score from comp2's puts higher scores first. Scores 1 and -1
                // give -1 - 1 = -2, so comp1 sorts before comp2.
                return ((CallbackDispatcher) target).getScore(comp2) - ((CallbackDispatcher) target).getScore(comp1);
            case 1:
                Companion companion1 = (Companion) comp1;
                Companion companion2 = (Companion) comp2;
                return VastProcessor.a((AdSpotDimensions) target, companion1, companion2);
            default:
                CloudAccount name1 = (CloudAccount) comp1;
                CloudAccount name2 = (CloudAccount) comp2;
                CloudProviderPresenter sArg = (CloudProviderPresenter) target;

                // Throws NullPointerException when the target is null, before any name is looked
                // up.
                sArg.getClass();
                String firstName = CloudProviderPresenter.getCloudName(name1.serviceType);
                String secondName = CloudProviderPresenter.getCloudName(name2.serviceType);
                // Lower-casing both names with the default locale makes names that differ only in
                // case compare as equal.
                String firstCharacter = firstName.toLowerCase();
                String secondCharacter = secondName.toLowerCase();
                return firstCharacter.compareTo(secondCharacter);
        }
    }
}
