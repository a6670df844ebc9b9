/*
 * Lets the user pick an app language from the configured list and then moves on to the next
 * screen. onCreate builds one radio-style row per language and marks the stored or default choice.
 * Tapping a row updates selectedLanguage and previews the labels in that language. Submit applies
 * the language; for a logged-in user it first sends the change to the server and installs the
 * returned config and feature map. Navigation goes through openNextScreen, which routes logged-in
 * users to NewEWayBillActivity and others to GspOnboardingActivity, both behind a one-time Play
 * Services check.
 */
package in.midezo.android.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.ChangeLanguageResponse;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deepLink.WebDeepLink;
import in.midezo.android.views.activities.login.GspOnboardingActivity;
import in.midezo.android.views.components.SubmitButton;

import java.util.LinkedHashMap;
import java.util.Map;

@WebDeepLink({"/changelanguage", "/changelanguage/"})
public class LanguageChooserActivity extends TrackedActivity {

  private EApplication app;
  private LayoutInflater inflater;
  // Maps language code to display label; the map's insertion order is the order the rows appear on
  // screen.
  private LinkedHashMap<String, String> languages;
  // Code of the currently highlighted language; it is applied app-wide only when submit is
  // pressed.
  private String selectedLanguage;
  private Preferences prefs;

  @BindView(R.id.submitButton)
  SubmitButton submitButton;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflater = LayoutInflater.from(this);
    app = (EApplication) getApplication();
    languages = app.getConfig().getLanguages();

    prefs = Preferences.getInstance();
    // A stored "userLanguage" wins over the config default when the utility accepts it as a valid
    // string, so a returning user sees their earlier choice highlighted.
    if (AppUtils.isValidString(prefs.getOnceString("userLanguage", null))) {
      selectedLanguage = prefs.getOnceString("userLanguage", null);
    } else {
      selectedLanguage = app.getConfig().getDefaultLanguage();
    }
    ViewGroup parent = findViewById(R.id.language_container);
    // The match ignores case, so a stored "EN" still highlights the row keyed "en". With an empty
    // map the container stays empty.
    for (Map.Entry<String, String> lang : languages.entrySet()) {
      View langButton = createLanguageRow(lang.getKey(), lang.getValue(),
          selectedLanguage.equalsIgnoreCase(lang.getKey()));
      parent.addView(langButton);
    }
  }

  @OnClick(R.id.submitButton) void submitClicked() {
    // Recorded before anything else, so the flag is set even if the network call below fails.
    prefs.putOnceInt("firstLaunch", 1);
    CommonLib.applyUserLanguage(this, selectedLanguage);
    if (userSession.isLoggedIn()) {
      submitButton.setLoading(true);
      // The button shows loading until either callback runs. Success continues in
      // handleLanguageResponse; failure reports the error and re-enables the button while staying
      // on this screen.
      addDisposables(dataRefreshHelper.call(this, warehouseApi.changeLanguage(),
          (response) -> handleLanguageResponse(response), (e) -> {
            errorHandler.handleError(this, e);
            submitButton.setLoading(false);
          }));
    } else {
      // A logged-out user has no server-side language to update, so the flow goes straight to
      // navigation.
      openNextScreen();
    }
  }

  // Copies what the server sent into the application: the config only when both the wrapper and
  // its inner config are non-null, the feature map only when present. Navigation then proceeds
  // even for a null response, so a partial reply never blocks the user.
  private void handleLanguageResponse(ChangeLanguageResponse languageResponse) {
    if (languageResponse != null) {
      if (languageResponse.getConfig() != null && languageResponse.getConfig().getConfig() != null) {
        ((EApplication) getApplication()).setConfig(languageResponse.getConfig().getConfig());
      }
      if (languageResponse.getFeatureMap() != null) {
        ((EApplication) getApplication()).setFeatureMap(languageResponse.getFeatureMap());
      }
    }
    openNextScreen();
    submitButton.setLoading(false);
  }

  @Nullable @Override protected String getToolbarTitle() {
    Intent intent = getIntent();
    // When launched from the splash flow, the screen uses the first-choice title, and
    // isBackEnabled also hides back navigation.
    if (intent != null && intent.getBooleanExtra("from_splash", false)) {
      return getResources().getString(R.string.choose_language_title);
    }
    return getResources().getString(R.string.choose_language);
  }

  @Override protected boolean isBackEnabled() {
    Intent intent = getIntent();
    // Back is allowed unless the intent carries from_splash=true; a missing intent counts as
    // allowed.
    return intent == null || !intent.getBooleanExtra("from_splash", false);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_language_chooser;
  }

  // Builds one row and tags its clickable parent with langCode, so the click handler can read the
  // code back from the clicked view.
  private View createLanguageRow(String langCode, String langString, boolean isSelected) {
    View layout = inflater.inflate(R.layout.snippet_language_chooser, null);
    layout.findViewById(R.id.language_parent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Every row is reset to the unselected icon and grey first, then only the tapped row is
        // marked, so exactly one row stays selected.
        ViewGroup parent = findViewById(R.id.language_container);
        if (parent != null) {
          for (int j = 0; j < parent.getChildCount(); j++) {
            View rowView = parent.getChildAt(j);
            if (rowView != null) {
              ((TextView) rowView.findViewById(R.id.radio)).setText(
                  getResources().getString(R.string.ic_radio_not_selected));
              ((TextView) rowView.findViewById(R.id.radio)).setTextColor(
                  getResources().getColor(R.color.pinkish_grey));
            }
          }
        }
        // v is the language_parent view whose tag is set to the code near the end of this method,
        // before any click can arrive.
        selectedLanguage = String.valueOf(v.getTag());
        refreshLabels();
        ((TextView) v.findViewById(R.id.radio)).setText(
            getResources().getString(R.string.ic_radio_selected));
        ((TextView) v.findViewById(R.id.radio)).setTextColor(
            getResources().getColor(R.color.colorPrimary));
      }
    });
    if (isSelected) {
      ((TextView) layout.findViewById(R.id.radio)).setText(
          getResources().getString(R.string.ic_radio_selected));
      ((TextView) layout.findViewById(R.id.radio)).setTextColor(
          getResources().getColor(R.color.colorPrimary));
    } else {
      ((TextView) layout.findViewById(R.id.radio)).setText(
          getResources().getString(R.string.ic_radio_not_selected));
      ((TextView) layout.findViewById(R.id.radio)).setTextColor(
          getResources().getColor(R.color.pinkish_grey));
    }
    // The tag holds the code, while the visible text holds the display label.
    layout.findViewById(R.id.language_parent).setTag(langCode);
    ((TextView) layout.findViewById(R.id.language)).setText(langString);
    return layout;
  }

  // Shows the submit and title labels in the selected language through CommonLib before that
  // language is applied to the app.
  private void refreshLabels() {
    submitButton.setText(
        CommonLib.getLocalizedString(this, R.string.continue_string, selectedLanguage));

    setToolbarTitle(
        CommonLib.getLocalizedString(this, R.string.choose_language_title, selectedLanguage));
  }

  // Only navigates. A logged-out user stays here while Play Services is unavailable, and the error
  // dialog or onActivityResult continues the flow. finish() removes this screen only on the
  // onboarding path; the other path clears the task instead.
  public synchronized void openNextScreen() {
    if (userSession.isLoggedIn()) {
      openNewEWayBill(true);
    } else {
      if (!checkPlayServices()) {
        return;
      }
      Intent intent1 = new Intent(this, GspOnboardingActivity.class);
      startActivity(intent1);
      finish();
    }
  }

  /**
   * open Ewb (after checking for Play Services)
   */
  private void openNewEWayBill(boolean showPlayServices) {

    // With showPlayServices false the check is skipped, which is how the cancel and result
    // fallbacks still open the screen after warning the user.
    if (showPlayServices && !checkPlayServices()) {
      return;
    }

    Intent newWayBillIntent = new Intent(LanguageChooserActivity.this, NewEWayBillActivity.class);
    // NEW_TASK together with CLEAR_TASK replaces the whole task with NewEWayBillActivity, which
    // removes this screen without a finish() call.
    newWayBillIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(newWayBillIntent);
  }

  // Continues the flow without a Play Services check, routing by session like openNextScreen.
  private void continueWithoutPlayServices() {
    if (userSession.isLoggedIn()) {
      openNewEWayBill(false);
    } else {
      startActivity(new Intent(this, GspOnboardingActivity.class));
      finish();
    }
  }

  /**
   * check if playservices is up
   */
  private boolean checkPlayServices() {
    // The pref starts true and is set to false after the first success, so later calls return true
    // without querying GoogleApiAvailability again.
    if (!prefs.getOnceBoolean("play_service_check", true)) {
      return true;
    }
    final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    // The availability code is stored here and also passed as the dialog's request code, which is
    // the value onActivityResult matches against.
    playServicesResultCode = apiAvailability.isGooglePlayServicesAvailable(this);
    if (playServicesResultCode == ConnectionResult.SUCCESS) {
      prefs.putOnceBoolean("play_service_check", false);
      return true;
    } else {
      // Returns false while the dialog is up. Cancelling it shows a toast and continues the flow
      // without checking again.
      apiAvailability.showErrorDialogFragment(LanguageChooserActivity.this, playServicesResultCode,
          playServicesResultCode, new DialogInterface.OnCancelListener() {

            @Override public void onCancel(DialogInterface dialog) {
              Toast.makeText(LanguageChooserActivity.this,
                  getResources().getString(R.string.update_play_services), Toast.LENGTH_LONG)
                  .show();
              continueWithoutPlayServices();
            }
          });
    }
    return false;
  }

  // Initial value only; checkPlayServices overwrites it with the latest availability code before
  // any dialog is shown.
  private int playServicesResultCode = 101;

  // Runs when the Play Services resolution returns. Availability is queried again: success
  // re-enters openNextScreen, which checks once more and records the success; otherwise the user is
  // warned and the flow still continues.
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == playServicesResultCode) {
      GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
      int resultCode1 = apiAvailability.isGooglePlayServicesAvailable(this);
      if (resultCode1 == ConnectionResult.SUCCESS) {
        openNextScreen();
      } else {
        Toast.makeText(LanguageChooserActivity.this,
            getResources().getString(R.string.update_play_services), Toast.LENGTH_LONG).show();
        continueWithoutPlayServices();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
