/*
 * View callbacks that the settings presenter and its listeners invoke: success, failure, loaded
 * referral, cookies cleared, refresh and progress.
 */
package settings;

import it.ixnenex.tdownloader.model.ReferralData;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SettingsView extends MvpView {

    void onSuccess();

    void onReferralLoaded(ReferralData referral);

    void onCookiesCleared();

    void onFailure();

    void onRefresh();

    void setProgress(Integer progress);
}
