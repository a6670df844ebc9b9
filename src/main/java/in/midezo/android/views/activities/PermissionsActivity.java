/*
 * Explains why the app needs runtime permissions and requests them. When a logged-in user presses
 * continue, the screen requests whichever of six location, contacts, accounts and phone-state
 * permissions are still missing. It closes once the system reports back, or at once if nothing is
 * missing; a logged-out user is sent to LoginActivity instead. The "upload_permission_provided"
 * preference records whether continue or not-now was chosen. A "more info" span in the short
 * description swaps in an expanded layout, and the back key collapses it again.
 */
package in.midezo.android.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.deepLink.WebDeepLink;

import java.util.ArrayList;

@WebDeepLink({"/permissions", "/permissions/"})
public class PermissionsActivity extends TrackedActivity {

  // Builds the launch intent; autoAsk true makes onCreate start the request flow immediately.
  public static Intent createIntent(Context context, boolean autoAsk) {
    Intent intent = new Intent(context, PermissionsActivity.class);
    intent.putExtra("auto_ask", autoAsk);
    return intent;
  }

  // Stays false unless the launching intent carried auto_ask.
  private boolean autoAsk;
  @BindView(R.id.expand_view_button)
  TextView expandViewButton;

  @BindView(R.id.notNowButton)
  TextView notNowButton;

  @BindView(R.id.expanded_layout)
  View expandedLayout;
  @BindView(R.id.compress_layout)
  View compressLayout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readAutoAskExtra();
    if (autoAsk) {
      // Runs before setupViews, so a request can start, or the screen can finish, before the
      // more-info link is set up.
      continueClicked();
    }
    notNowButton.setText(getResources().getString(R.string.not_now));
    setupViews();
  }

  private void setupViews() {
    setupMoreInfoLink();
  }

  private void readAutoAskExtra() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("auto_ask")) {
      autoAsk = intent.getBooleanExtra("auto_ask", false);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_permissions;
  }

  @Override protected boolean isBackEnabled() {
    // Back is offered only to logged-in users; others must choose continue or not now.
    return userSession.isLoggedIn();
  }

  @Nullable @Override protected String getToolbarTitle() {
    return getString(R.string.permissions);
  }

  // Appends every permission not yet granted to the caller's list, in argument order, with no
  // duplicate check.
  private void collectMissingPermissions(ArrayList<String> missingPermissionsList,
      String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        missingPermissionsList.add(permission);
      }
    }
  }

  @OnClick void continueClicked() {
    // Stored as true before the login check, so it is set even when the user is then sent to
    // login.
    appPreferences.putBoolean("upload_permission_provided", true);
    if (userSession.isLoggedIn()) {
      ArrayList<String> missingPermissionsList = new ArrayList<>();
      // check for permissions
      collectMissingPermissions(missingPermissionsList,
          Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
          Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
      // ask for all permissions that are still not available
      if (missingPermissionsList.size() > 0) {
        String[] permissionList = new String[missingPermissionsList.size()];
        for (int i = 0; i < missingPermissionsList.size(); i++) {
          permissionList[i] = missingPermissionsList.get(i);
        }
        // Request code 201 is the value onRequestPermissionsResult checks for.
        CommonLib.requestPermissions(this, permissionList, 201);
      } else {
        finish();
      }
    } else {
      // Unlike notNowClicked, this path does not finish, so this screen stays on the back stack
      // under LoginActivity.
      startActivity(new Intent(this, LoginActivity.class));
    }
  }

  @OnClick void notNowClicked() {
    appPreferences.putBoolean("upload_permission_provided", false);
    if (userSession.isLoggedIn()) {
      finish();
    } else {
      startActivity(new Intent(this, LoginActivity.class));
      finish();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Closes on any result for request 201, whether the permissions were granted or not.
    if (requestCode == 201) {
      finish();
    }
  }

  private void setupMoreInfoLink() {

    SpannableString span = new SpannableString(getResources().getString(R.string.permissions_desc_more_info));
    ClickableSpan clickSpan = new ClickableSpan() {
      @Override
      public void onClick(View v) {
        expandDescription();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the link bold in primary black with no underline, overriding the default link
        // style applied by super.
        ds.setUnderlineText(false);
        ds.setColor(ContextCompat.getColor(PermissionsActivity.this, R.color.textColorPrimaryBlack));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
      }
    };

    // The clickable range runs from the start of the more-info phrase to the end of the text. For
    // example, in a 40-character description whose phrase starts at 30, characters 30 to 39 become
    // the link. If the phrase is absent, indexOf gives -1 and the whole text becomes clickable.
    int startIndex = getResources().getString(R.string.permissions_desc_more_info)
            .indexOf(getResources().getString(R.string.more_info));
    startIndex = startIndex == -1 ? 0 : startIndex;
    span.setSpan(clickSpan, startIndex,
            getResources().getString(R.string.permissions_desc_more_info).length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    expandViewButton.setText(span);
    CommonLib.enableLinkClicks(expandViewButton);
  }

  private void expandDescription() {
    expandedLayout.setVisibility(View.VISIBLE);
    compressLayout.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back first collapses an expanded description and leaves the screen only when it is already
    // collapsed.
    if (expandedLayout.getVisibility() == View.VISIBLE) {
      expandedLayout.setVisibility(View.GONE);
      compressLayout.setVisibility(View.VISIBLE);
    } else {
      super.onBackPressed();
    }
  }
}
