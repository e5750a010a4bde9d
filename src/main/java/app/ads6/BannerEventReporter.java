/*
 * Declares the banner callbacks a product event reporter must also handle, each keyed by the
 * banner's name.
 */
package app.ads6;

public interface BannerEventReporter extends ProductEventReporter {
   void onBannerAdEvent(String bannerName, int event);

   void onBannerAdFailedWithReason(String bannerName, String reason);

   void onBannerAdFailed(String bannerName);
}
