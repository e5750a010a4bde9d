package settings;

import it.ixnenex.tdownloader.model.ReferralData;

import mvp.BaseView;

/**
 * Callbacks used by the settings presenter and handlers to update the screen.
 */
public interface SettingsView extends BaseView {

    void onSuccess();

    void onReferralLoaded(ReferralData referral);

    void onCookiesCleared();

    void onFailure();

    void onRefresh();

    void setProgress(Integer progress);
}
