/*
 * Shows a four-page onboarding slider and records its outcome in the "tdownloader_preference"
 * store. Opening it logs an "intro" screen view and marks the tutorial as shown straight away.
 * Done and Skip both end in finish, which also marks the first browser opening. Skip sends a
 * "skip_tutorial" analytics event as well.
 */
package it.ixnenex;

import android.os.Bundle;
import android.support.v4.media.c_2;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.billing.AnalyticsTracker;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import it.appideas.totaldownloader.R;

import app.prefs.PreferenceStore;

/**
 * The introductory activity of the application that introduces the user to the application
 * functionality
 */

public class IntroAppActivity extends AppIntro2 {

  @Override
  public void finish() {
    // Done and Skip both reach this override, so the first-open flag is written before the
    // activity closes; put takes the value first and the key second.
    PreferenceStore
      .getInstance(this, "tdownloader_preference")
      .put(Boolean.TRUE, "tdownloader_preference_first_open_browser");
    super.finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AnalyticsTracker.getInstance(this).logScreenView("intro");

    // Written before any slide is added, so the flag is set even when the user leaves without
    // finishing the tutorial.
    PreferenceStore
      .getInstance(this, "tdownloader_preference")
      .put(Boolean.TRUE, "tdownloader_preference_shown_tutorial");

    // Each page takes a title, body text, illustration and background color from resources, and
    // pages appear in the order they are added.
    SliderPage sliderPage1 = new SliderPage();
    sliderPage1.setTitle(getString(R.string.tutorial_first_title));
    sliderPage1.setDescription(getString(R.string.tutorial_first_content));
    sliderPage1.setImageDrawable(R.drawable.ic_tutorial_browse);
    sliderPage1.setBgColor(getResources().getColor(R.color.browser_primary));
    addSlide(AppIntroFragment.newInstance(sliderPage1));

    SliderPage sliderPage2 = new SliderPage();
    sliderPage2.setTitle(getString(R.string.tutorial_second_title));
    sliderPage2.setDescription(getString(R.string.tutorial_second_content));
    sliderPage2.setImageDrawable(R.drawable.ic_tutorial_playlist);
    sliderPage2.setBgColor(getResources().getColor(R.color.playlist_primary));
    addSlide(AppIntroFragment.newInstance(sliderPage2));

    SliderPage sliderPage3 = new SliderPage();
    sliderPage3.setTitle(getString(R.string.tutorial_third_title));
    sliderPage3.setDescription(getString(R.string.tutorial_third_content));
    sliderPage3.setImageDrawable(R.drawable.ic_tutorial_transfer);
    sliderPage3.setBgColor(getResources().getColor(R.color.transfer_primary));
    addSlide(AppIntroFragment.newInstance(sliderPage3));

    SliderPage sliderPage4 = new SliderPage();
    sliderPage4.setTitle(getString(R.string.tutorial_forth_title));
    sliderPage4.setDescription(getString(R.string.tutorial_forth_content));
    sliderPage4.setImageDrawable(R.drawable.ic_tutorial_transfer_done);
    sliderPage4.setBgColor(getResources().getColor(R.color.icon_background_color));
    addSlide(AppIntroFragment.newInstance(sliderPage4));
  }

  @Override
  public void onDonePressed(Fragment currentFragment) {
    super.onDonePressed(currentFragment);
    finish();
  }

  @Override
  public void onSkipPressed(Fragment currentFragment) {
    super.onSkipPressed(currentFragment);

    AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
    Bundle bundle = c_2.b(tracker);
    // Sends the skip event through the tracker's firebase field with the bundle returned for this
    // tracker, then closes.
    tracker.firebase.logEvent("skip_tutorial", bundle);

    finish();
  }
}
