/*
 * Pairs a VAST Ad with a model value of any type in final public fields; the constructor passes
 * both through Objects.requireNonNull with messages naming each parameter.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdContainer<VastModel> {
    @NonNull
    public final Ad ad;

    @NonNull
    public final VastModel model;

    public AdContainer(@NonNull Ad ad, @NonNull VastModel vastModel) {
        this.ad = (Ad) Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
        this.model = (VastModel) Objects.requireNonNull(vastModel, "Parameter model cannot be null for AdContainer::new");
    }
}
