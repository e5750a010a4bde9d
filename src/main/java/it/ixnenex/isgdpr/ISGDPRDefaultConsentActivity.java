/*
 * Hosts an ISGdprConsentLayout, hands it the url, redirect, fromSettings and appPrice extras of
 * the launching Intent, and starts the page load. The layout later finishes this activity with the
 * user's result. Any failure during setup instead ends the activity through closeWithResult.
 */
package it.ixnenex.isgdpr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import it.appideas.totaldownloader.R;

public class ISGDPRDefaultConsentActivity extends AppCompatActivity implements ISGdprConsentLayout.Listener {

  public ISGdprConsentLayout consentLayout;

  /**
   * super is not called, so back never dismisses the consent screen; it only shows a hint.
   */
  @Override
  public void onBackPressed() {

    Toast.makeText(this, R.string.select_an_option, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // A missing url or redirect extra makes loadConsentPage throw, which lands in the catch below
    // and cancels.
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.default_activity_consent_layout);
      consentLayout = findViewById(R.id.is_consent_component);

      consentLayout.setUrlToLoad(getIntent().getStringExtra("url"));
      consentLayout.setRedirectUrl(getIntent().getStringExtra("redirect"));
      consentLayout.setFromSettings(getIntent().getBooleanExtra("fromSettings", false));
      consentLayout.setPriceApp(getIntent().getStringExtra("appPrice"));

      consentLayout.setListener(this);
      consentLayout.loadConsentPage();
    }
    catch (Exception e) {
      e.printStackTrace();
      closeWithResult();
    }
  }

  /**
   * Finishes with result close and RESULT_CANCELED; the consent choices finish with RESULT_OK
   * instead.
   */
  public void closeWithResult() {

    Intent intent = new Intent();
    intent.putExtra("result", "close");
    setResult(RESULT_CANCELED, intent);
    finish();
  }
}
