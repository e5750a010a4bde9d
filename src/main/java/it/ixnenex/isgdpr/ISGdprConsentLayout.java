/*
 * Shows a consent page in a full-size WebView with a progress wheel over it, and turns navigation
 * to the redirect address into a result for the hosting ISGDPRDefaultConsentActivity. The caller
 * sets urlToLoad, redirectUrl, optionally priceApp, and the listener, then calls loadConsentPage.
 * Its WebViewClient sends each navigation that starts with redirectUrl to handleConsentUrl. That
 * method stores the consent flag and the IAB strings in the default shared preferences and
 * finishes the activity. Other addresses open in an external app, and main-page load errors close
 * the activity with a cancelled result.
 */
package it.ixnenex.isgdpr;

import app.consent.Mapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.mediation.d.j_2;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;

import java.util.ArrayList;
import java.util.List;

import vendors.ConsentManager;
import vendors.VendorRange;

@SuppressLint( "SetJavaScriptEnabled" )
public class ISGdprConsentLayout extends FrameLayout {

  /**
   * Process-wide ConsentManager instance; its application context is used for the consent flag
   * preference.
   */
  public final ConsentManager appState;

  public final ProgressWheel progressWheel;

  public String redirectUrl;

  public final WebView webView;

  public String urlToLoad;

  /**
   * handleConsentUrl and the error callbacks cast this to ISGDPRDefaultConsentActivity, so it must
   * be that activity.
   */
  @Nullable public Listener listener;

  @Nullable public String priceApp;

  public ISGdprConsentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {

    super(context, attrs);
    // shared consent state, created once with the application context
    Context layoutContext = getContext();
    // Created only when no instance exists yet, storing the application context so the shared
    // object does not hold this view's activity.
    if (ConsentManager.instance == null) {
      ConsentManager manager = new ConsentManager();
      manager.context = layoutContext.getApplicationContext();
      ConsentManager.instance = manager;
    }
    this.appState = ConsentManager.instance;
    // The WebView is added first and the progress wheel second, so the wheel is drawn above the
    // page.
    removeAllViews();
    webView = new WebView(getContext());
    addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    configureWebView(webView);

    progressWheel = (ProgressWheel) View.inflate(getContext(), R.layout.progress, null);
    addView(progressWheel);
  }

  /**
   * Reads the callback URL: a present iabConsentString is decoded into parsed purpose and vendor
   * strings and also stored raw, then the host picks the outcome. For example, a URL whose host is
   * Denied matches case-insensitively, stores false for the consent flag and finishes the activity
   * with RESULT_OK and result denied.
   */
  public static void handleConsentUrl(ISGdprConsentLayout callbackUrlHandler, String dataString) {

    //  check and parse the IAB consent string
    Uri uri = Uri.parse(dataString);
    String consent = uri.getQueryParameter("iabConsentString");
    String result = uri.getHost();
    // The raw string is saved even when decoding failed, after any parsed values decodeCookie
    // already wrote.
    if (consent != null) {
      Context context = callbackUrlHandler.getContext();
      try {
        decodeCookie(consent, context);
      }
      catch (IllegalArgumentException e) {
        // not valid base64: only the raw consent string is stored
      }
      PreferenceManager
        .getDefaultSharedPreferences(callbackUrlHandler.getContext())
        .edit()
        .putString("IABConsent_ConsentString", consent)
        .apply();
    }

    // Without a listener no outcome is applied, and the consent flag is left unchanged.
    if (callbackUrlHandler.listener != null) {
      // A URL with no host, such as an opaque one, closes the activity with RESULT_CANCELED
      // through closeWithResult.
      if (result != null) {
        if (result.equalsIgnoreCase("granted")) {
          PreferenceManager
            .getDefaultSharedPreferences(callbackUrlHandler.appState.context)
            .edit()
            .putBoolean("user_preference_consent_gdpr", true)
            .apply();

          Activity activity = (ISGDPRDefaultConsentActivity) callbackUrlHandler.listener;
          Intent intent = new Intent();
          intent.putExtra("result", "granted");
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        }
        else if (result.equalsIgnoreCase("denied")) {
          PreferenceManager
            .getDefaultSharedPreferences(callbackUrlHandler.appState.context)
            .edit()
            .putBoolean("user_preference_consent_gdpr", false)
            .apply();
          Activity activity = (ISGDPRDefaultConsentActivity) callbackUrlHandler.listener;
          Intent intent = new Intent();
          intent.putExtra("result", "denied");
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        }
        else if (result.equalsIgnoreCase("buy")) {
          Activity activity = (ISGDPRDefaultConsentActivity) callbackUrlHandler.listener;
          Intent intent = new Intent();
          intent.putExtra("result", "buy");
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        }
      }
      else {
        ((ISGDPRDefaultConsentActivity) callbackUrlHandler.listener).closeWithResult();
      }
    }
  }

  /**
   * Turns the consent string into purpose and vendor bit strings stored in the default shared
   * preferences. '_' and '-' are first mapped back to '/' and '+' so the URL-safe alphabet decodes
   * with the standard one. A failed Base64 decode throws IllegalArgumentException before anything
   * is stored.
   */
  private static void decodeCookie(String consentString, Context context) throws IllegalArgumentException {

    // decode data
    byte[] decodeBits = Base64.decode(consentString
      .replaceAll("_", "/")
      .replaceAll("-", "+"), Base64.DEFAULT);

    int start = 0;
    int elementLength = 0;
    String purposes = "";
    String vendors = "";
    StringBuilder output = new StringBuilder();

    // Expands each byte into '0' and '1' characters, most significant bit first; for example, the
    // byte 0xA0 yields 10100000, so output holds eight characters per byte.
    for (byte decodeBit : decodeBits) {
      for (int j = 0; j < 8; j++) {
        int valueToWrite = (decodeBit & 0x80) == 0 ? 0 : 1;
        output.append(valueToWrite);
        decodeBit <<= 1;
      }
    }

    // decode principal elements: vendor count at bits 156-172, purposes in the 24 bits before it
    start = 156;
    elementLength = 16;

    // The check is strictly greater, so the encoding bit at index 172 exists: 22 decoded bytes
    // give 176 bits and pass, while a shorter input leaves purposes and vendors empty.
    if (output.length() > start + elementLength) {

      String str_element_length = output.substring(start, start + elementLength);
      // The 16 bits are read as an unsigned count of vendor positions, from 0 to 65535.
      int int_element_length = Integer.parseInt(str_element_length, 2);

      // Purpose bits occupy indexes 132 to 155.
      purposes = output.substring(start - 24, start);

      // '0' means a bit field follows, otherwise a list of vendor ranges
      boolean encoding_type = output.charAt(start + elementLength) == '0';

      if (encoding_type) {
        // In bit-field form there is one character per vendor starting at index 173, so output
        // must hold at least 173 plus count bits or substring throws.
        vendors = output.substring(start + elementLength + 1, start + elementLength + 1 + int_element_length);
      }
      else {

        // start now points at the encoding bit, so index start + 1 holds the default consent and
        // the next 12 bits hold the number of entries.
        start = start + elementLength;

        // Requires the 12-bit entry count to be complete, ending at index start + 13.
        if (output.length() >= start + 14) {
          boolean defaultConsent = output.charAt(start + 1) == '1';
          int NumEntries = Integer.parseInt(output.substring(start + 2, start + 14), 2);

          List<VendorRange> vendorList = null;
          start += 14;
          // Each entry is one flag bit, then either a 16-bit vendor id or two 16-bit ids for a
          // range; for example, flag 1 with ids 5 and 7 consumes 33 bits and expands below to 5, 6
          // and 7.
          for (int j = 0; j < NumEntries; j++) {

            VendorRange vendorRangeModel = new VendorRange();
            if (vendorList == null) {
              vendorList = new ArrayList<>();
            }
            vendorList.add(vendorRangeModel);

            vendorRangeModel.singleOrRange =
              output.charAt(start);
            start++;
            if (vendorRangeModel.singleOrRange == '0') {
              vendorRangeModel.singleVendorId = output.substring(start, start + 16);
              start += 16;
            }
            else {
              vendorRangeModel.startVendorId = output.substring(start, start + 16);
              start += 16;
              vendorRangeModel.endVendorId = output.substring(start, start + 16);
              start += 16;
            }
          }

          List<Integer> finalVendor = new ArrayList<>();

          // With zero entries the list was never created, so an empty one keeps the loop below
          // valid.
          if (vendorList == null) {
            vendorList = new ArrayList<>();
          }

          for (VendorRange vendor : vendorList) {
            if (vendor.singleOrRange == '0') {
              finalVendor.add(Integer.parseInt(vendor.singleVendorId, 2));
            }
            else {
              int startVendor = Integer.parseInt(vendor.startVendorId, 2);
              int endVendor = Integer.parseInt(vendor.endVendorId, 2);
              // A range whose start exceeds its end adds no vendors.
              if (startVendor <= endVendor) {
                for (int index = startVendor; index <= endVendor; index++) {
                  finalVendor.add(index);
                }
              }
            }
          }
          // listed vendors are the exceptions to the default consent
          for (int j = 1; j <= int_element_length; j++) {
            if (finalVendor.contains(j)) {
              vendors += ((defaultConsent ? '0' : '1'));
            }
            else {
              vendors += ((defaultConsent ? '1' : '0'));
            }
          }
        }
      }
    }

    Log.d("ConsentDecoder", "purposes: " + purposes);
    Log.d("ConsentDecoder", "vendors: " + vendors);

    // Both keys are written on every successful decode, so a too-short input replaces earlier
    // parsed values with empty strings.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
      .putString("IABConsent_ParsedPurposeConsents", purposes)
      .apply();

    PreferenceManager.getDefaultSharedPreferences(context).edit()
      .putString("IABConsent_ParsedVendorConsents", vendors)
      .apply();
  }

  /**
   * Opens uri with ACTION_VIEW. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
   * start one, and any failure to start is rethrown as a plain Exception.
   */
  public static void openExternalUrl(@NonNull final Context context, @NonNull final Uri uri, @Nullable final String errorMessage) throws Exception {

    final Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);

    if (!(context instanceof Activity)) {
      urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    try {
      context.startActivity(urlIntent);
    }
    catch (Exception exception) {
      // The new message is built from the caught exception and from errorMessage followed by a
      // newline.
      String exceptionMessage = j_2.l(exception, Mapper.withSuffix(errorMessage, "\n"));
      throw new Exception(exceptionMessage);
    }
  }

  /**
   * Returns -1 when the package lookup fails, and that value is then sent as appBuild.
   */
  private int getAppBuild() {

    try {
      PackageManager manager = getContext().getPackageManager();
      PackageInfo info = manager.getPackageInfo(
        getContext().getPackageName(), 0
      );
      return info.versionCode;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * Returns null when the package lookup fails.
   */
  private String getAppVersion() {

    try {
      PackageManager manager = getContext().getPackageManager();
      PackageInfo info = manager.getPackageInfo(
        getContext().getPackageName(), 0
      );
      return info.versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Precondition: urlToLoad and redirectUrl must be set, or this throws before loading; the
   * navigation handlers rely on redirectUrl being non-null. The query gains appId, appVersion and
   * appBuild, and appPrice only when priceApp is set.
   */
  public void loadConsentPage() throws Exception {

    if (urlToLoad == null || redirectUrl == null) {
      throw new Exception("invalid url data for set up");
    }

    String appName = getContext().getPackageName();
    String versionName = getAppVersion();
    int versionCode = getAppBuild();

    Uri rawUri = Uri.parse(urlToLoad);
    Uri.Builder uriBuilder = rawUri.buildUpon();
    uriBuilder.appendQueryParameter("appId", appName);
    uriBuilder.appendQueryParameter("appVersion", versionName);
    uriBuilder.appendQueryParameter("appBuild", String.valueOf(versionCode));
    if (priceApp != null) {
      uriBuilder.appendQueryParameter("appPrice", priceApp);
    }
    Uri finalUri = uriBuilder.build();

    webView.loadUrl(finalUri.toString());
    webView.onResume();
  }

  /**
   * JavaScript is enabled and caching is off, so each load fetches the page again from the
   * network.
   */
  public void configureWebView(WebView webView) {

    WebSettings settings = webView.getSettings();
    settings.setAppCacheEnabled(false);
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webView.setWebChromeClient(new ConsentChromeClient());

    webView.setWebViewClient(new WebViewClient() {

      // The wheel stays visible from page start until the page finishes or a load error hides it.
      @Override
      public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        progressWheel.setVisibility(INVISIBLE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        Log.d("gdpr", "start");
        progressWheel.setVisibility(VISIBLE);
      }

      // Older callback with no request details: any error it reports closes the activity with a
      // cancelled result.
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d("gdpr", "error: " + failingUrl + " desc: " + description);
        progressWheel.setVisibility(INVISIBLE);
        ((ISGDPRDefaultConsentActivity) listener).closeWithResult();
      }

      // Called on API 23 and up for subresources as well as the page itself, but only a failed
      // main page closes the activity.
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        super.onReceivedError(view, request, error);
        if (!request.isForMainFrame()) {
          return;
        }
        progressWheel.setVisibility(INVISIBLE);
        ((ISGDPRDefaultConsentActivity) listener).closeWithResult();
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        super.onReceivedHttpError(view, request, errorResponse);

      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        return super.shouldInterceptRequest(view, request);
      }

      // An address starting with redirectUrl is consumed and handled as the consent result. Any
      // other address is sent to an external app and kept out of the WebView by returning true.
      // Only when opening it fails does the default WebViewClient answer decide.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String u = request.getUrl().toString();
        if (u.startsWith(redirectUrl)) {
          handleConsentUrl(ISGdprConsentLayout.this, request.getUrl().toString());
          return true;
        }
        else {
          try {
            openExternalUrl(
              getContext(),
              request.getUrl(),
              "Cannot open native browser for " + request.getUrl());
          }
          catch (Exception e) {
            super.shouldOverrideUrlLoading(view, request);
            return super.shouldOverrideUrlLoading(view, request);
          }
        }
        return true;
      }

      // Applies the same routing as the request-based overload, for the callback that passes the
      // address as a string.
      @SuppressWarnings( "deprecation" )
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {


        if (url.startsWith(redirectUrl)) {
          handleConsentUrl(ISGdprConsentLayout.this, url);
          return true;
        }
        else {
          try {
            openExternalUrl(
              getContext(),
              Uri.parse(url),
              "Cannot open native browser for " + url);
          }
          catch (Exception e) {
            super.shouldOverrideUrlLoading(view, url);
            return super.shouldOverrideUrlLoading(view, url);
          }
        }
        return true;
      }
    });
  }

  public String getPriceApp() {

    return priceApp;
  }

  public void setFromSettings(boolean fromSettings) {
  }

  public void setListener(Listener listener) {

    this.listener = listener;
  }

  public void setPriceApp(String priceApp) {

    this.priceApp = priceApp;
  }

  public void setRedirectUrl(String redirectUrl) {

    this.redirectUrl = redirectUrl;
  }

  public void setUrlToLoad(String urlToLoad) {

    this.urlToLoad = urlToLoad;
  }

  /**
   * Declares no methods; the code reaches the activity through casts of listener instead.
   */
  public interface Listener {

  }
}
