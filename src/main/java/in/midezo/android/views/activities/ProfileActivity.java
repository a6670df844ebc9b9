/*
 * Shows the logged-in user's profile and keeps it current. onCreate asks UserSession to fetch the
 * user and subscribes to its user stream. Each emitted user refills the name, phone, address,
 * email, trade name and GSTIN views, so the screen follows later updates as well. Both
 * phone-related taps open UpdatePhoneActivity.
 */
package in.midezo.android.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.views.components.ProfileItemView;
import in.midezo.android.views.components.RoundedButtonWithIcon;

public class ProfileActivity extends TrackedActivity {

  /**
   * Starts the activity from any context, with no extras.
   */
  public static void start(@NonNull Context context) {
    Intent intent = new Intent(context, ProfileActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.user_name)
  TextView vUserName;
  @BindView(R.id.phone_number)
  TextView vPhoneNumber;
  @BindView(R.id.link_phone_number_text)
  TextView vLinkPhoneNumberText;
  @BindView(R.id.trade_name_container)
  ProfileItemView vTradeNameContainer;
  @BindView(R.id.email_container)
  ProfileItemView vEmailContainer;
  @BindView(R.id.address_container)
  ProfileItemView vAddressContainer;
  @BindView(R.id.gstin_container)
  ProfileItemView vGstinContainer;

  @BindView(R.id.edit_icon)
  RoundedButtonWithIcon vEditIcon;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userSession.fetchUser();
    // The subscription is handed to addDisposable. Each emission rewrites every view, so a field
    // that has become null is hidden again.
    addDisposable(userSession.observeUser().subscribe(user -> {
      vUserName.setText(user.getName());
      String phoneNumber = user.getPhoneNumber();
      // With a phone number, the number and the edit icon show; without one, only the link-phone
      // prompt shows, so exactly one of the two states is visible.
      if (!TextUtils.isEmpty(phoneNumber)) {
        vPhoneNumber.setText(phoneNumber);
        vPhoneNumber.setVisibility(View.VISIBLE);
        vLinkPhoneNumberText.setVisibility(View.GONE);
        vEditIcon.setVisibility(View.VISIBLE);
      } else {
        vPhoneNumber.setVisibility(View.GONE);
        vLinkPhoneNumberText.setVisibility(View.VISIBLE);
        vEditIcon.setVisibility(View.GONE);
      }
      // The address, email and trade name rows appear only for non-null values; an empty string
      // still shows a row with an empty value.
      if (user.getDetails().getAddress() != null) {
        vAddressContainer.setVisibility(View.VISIBLE);
        vAddressContainer.setKey(R.string.address_title);
        vAddressContainer.setValue(user.getDetails().getAddress());
      } else {
        vAddressContainer.setVisibility(View.GONE);
      }
      if (user.getDetails().getEmail() != null) {
        vEmailContainer.setVisibility(View.VISIBLE);
        vEmailContainer.setKey(R.string.email);
        vEmailContainer.setValue(user.getDetails().getEmail());
      } else {
        vEmailContainer.setVisibility(View.GONE);
      }
      if (user.getDetails().getTradeName() != null) {
        vTradeNameContainer.setVisibility(View.VISIBLE);
        vTradeNameContainer.setKey(R.string.trade_name);
        vTradeNameContainer.setValue(user.getDetails().getTradeName());
      } else {
        vTradeNameContainer.setVisibility(View.GONE);
      }
      // The GSTIN row is always shown, even when its value is null.
      vGstinContainer.setVisibility(View.VISIBLE);
      vGstinContainer.setKey(R.string.gstin);
      vGstinContainer.setValue(user.getDetails().getGstin());
    }));
  }

  @OnClick(R.id.link_phone_number_text) void onPhoneNumberChangeClick() {
    UpdatePhoneActivity.start(this);
  }

  @OnClick(R.id.edit_icon) void onUpdatePhoneIconClick() {
    UpdatePhoneActivity.start(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_profile;
  }

  @Nullable @Override protected String getToolbarTitle() {
    return getResources().getString(R.string.profile);
  }

  @Override protected boolean isBackEnabled() {
    return true;
  }
}
