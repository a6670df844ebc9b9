/*
 * Collects a GSP username, password and GSTIN, sends them as a GSP login, and passes success or
 * navigation to the host listener. onViewCreated fills in the username and GSTIN from the
 * UserSession and attaches text watchers. One watcher enables submit when all three fields are
 * non-empty, one uppercases the GSTIN and looks up its company name at 15 characters, and one
 * clears the shown login error. Submitting goes through networkHelper and networkService.
 * handleLoginResponse then stores the token and session user, or handleLoginError shows a
 * GSP_LOGIN message that stays remembered in lastValidationError until the next edit.
 */
package in.midezo.android.login.views.fragments.login;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.session.UserSession;
import in.midezo.android.data.ValidationError;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.tracking.BaseTrackedFragment;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.MaskingPasswordTransformationMethod;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.components.SubmitButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

public class GSPLoginFragment extends BaseTrackedFragment<LoginGspListener> {


    @BindView(R.id.et_gsp_password)
    TitleEdittext gspPasswordEditText;

    @BindView(R.id.et_gsp_user_name)
    TitleEdittext gspUsernameEditText;

    @BindView(R.id.et_gstin_edit_text)
    TitleEdittext gstinEditText;

    @BindView(R.id.submit_layout)
    SubmitButton submitButton;

    @BindView(R.id.tv_validation_msg)
    TextView tvError;

    @BindView(R.id.lay_phone_valid)
    ViewGroup errorLayout;

    @BindView(R.id.progressBar)
    View progressBar;

    /**
     * Whether the password is shown as plain text. It starts false, so the field is masked and the
     * show icon is displayed until the icon is tapped.
     */
    private boolean passwordVisible;

    @BindView(R.id.show_password)
    AppCompatImageView ivShowPassword;

    @Nullable
    @Override
    protected Class<LoginGspListener> getPresenterClass() {
        return LoginGspListener.class;
    }

    /**
     * Most recent GSP_LOGIN error shown in errorLayout. On the next edit, errorClearWatcher
     * removes this object from the shared ValidationErrorHolder list. It is null until the first
     * such error.
     */
    private ValidationError lastValidationError;

    /**
     * Source of the username and GSTIN filled in on creation. It also receives the logged-in user
     * after a successful response.
     */
    @Inject
    UserSession loginSession;

    @OnClick(R.id.submit_layout)
    void onClickSubmitButton() {
        // Hides the error from an earlier attempt and shows the loading state. handleLoginResponse
        // and handleLoginError both turn loading off again.
        errorLayout.setVisibility(View.GONE);
        submitButton.setLoading(true);
        submitLogin();
    }

    @OnClick(R.id.login_with_gsp_text)
    void onLoginWithPhoneNumberClicked() {
        // Goes through the listener's onLoginError. LoginHostFragment implements it by calling the
        // activity's onBackPressed.
        getListener().onLoginError();
    }



    @OnClick(R.id.know_more_button)
    void onKnowMoreClicked() {
        // Goes through the listener's hideProgress. LoginHostFragment implements it by starting
        // HowToRegisterActivity.
        getListener().hideProgress();
    }

    public GSPLoginFragment() {
        // Required empty public constructor
    }

    public static GSPLoginFragment newInstance() {
        final GSPLoginFragment fragment = new GSPLoginFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gsp_login;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSubmitButton sets the button's non-submit state and the show-password icon first.
        // setupListeners then attaches the watchers, and only after that are the username and
        // GSTIN filled in below.
        initSubmitButton();
        setupListeners();
        gspUsernameEditText.setText(loginSession.getUser().getUserName());
        gstinEditText.setText(loginSession.getUser().getGstin());
    }

    void initSubmitButton() {
        submitButton.setSubmitState(false);
        setShowPasswordIcon();
    }

    private void setShowPasswordIcon() {
        // mutate gives this view its own drawable state, so the tint applied next does not carry
        // over to other uses of the same icon resource.
        final Drawable drawable = ContextCompat.getDrawable(activity2, R.drawable.ic_show_icon).mutate();
        ivShowPassword.setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(ivShowPassword,
                ColorStateList.valueOf(ContextCompat.getColor(activity2,
                        R.color.blueTextColor)));
    }

    private void setHidePasswordIcon() {
        final Drawable drawable = ContextCompat.getDrawable(activity2, R.drawable.ic_hide_icon).mutate();
        ivShowPassword.setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(ivShowPassword,
                ColorStateList.valueOf(ContextCompat.getColor(activity2,
                        R.color.blueTextColor)));
    }

    private void updatePasswordIcon() {
        // A visible password shows the hide icon and a masked password shows the show icon, so the
        // icon names the action a tap will take.
        if (passwordVisible) {
            setHidePasswordIcon();
        } else {
            setShowPasswordIcon();
        }
    }

    void setupListeners() {
        // Applies the masking before any toggle, since passwordVisible starts false.
        updatePasswordTransformation();
        ivShowPassword.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            updatePasswordIcon();
            updatePasswordTransformation();
            // Changing the transformation method can move the cursor, so it is put back after the
            // last character of the password.
            gspPasswordEditText.getEditText().setSelection(gspPasswordEditText.getText().length());
        });
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shared by all three fields, so the submit state is re-checked after every edit
                // to any of them and holds only while areFieldsFilled is true.
                submitButton.setSubmitState(areFieldsFilled());
            }
        };
        gspPasswordEditText.getEditText().addTextChangedListener(textWatcher);
        gspUsernameEditText.getEditText().addTextChangedListener(textWatcher);
        gstinEditText.getEditText().addTextChangedListener(textWatcher);
        gstinEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                // Forces the GSTIN to uppercase: typing "ab12" rewrites the field to "AB12" with
                // the cursor at the end. The equality test skips the rewrite once the text is
                // already uppercase, which keeps it from repeating.
                if (!text.equals(text.toUpperCase())) {
                    final String upperText = text.toUpperCase();
                    gstinEditText.setText(upperText);
                    gstinEditText.getEditText().setSelection(upperText.length());
                }
                // A complete GSTIN has 15 characters; look up the company name for it
                if (gstinEditText.getText().length() == 15) {
                    // Captured so the callbacks can tell whether the field still holds this GSTIN
                    // when the reply arrives.
                    final String requestedGstin = gstinEditText.getText();
                    addDisposables(
                            networkHelper.wrapRequest(
                                    getContext(),
                                    networkService.getUnverifiedGstinDetails(requestedGstin)
                            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    response -> {
                                        // Drops a stale reply. If the user deleted a character
                                        // after the request, the field is 14 long, the reply is
                                        // ignored, and the hidden state set by the else branch
                                        // below stands.
                                        if (!requestedGstin.equals(gstinEditText.getText())) {
                                            return;
                                        }
                                        // The company name is shown through the field's custom
                                        // error area. A missing details object or an empty name
                                        // hides that area instead.
                                        if (response.getDetails() != null) {
                                            final String companyName = response.getDetails().getCompanyName();
                                            if (!TextUtils.isEmpty(companyName)) {
                                                // Inflated with a null parent, so the root's layout_
                                                // attributes from the layout file are not applied to
                                                // this view.
                                                final View companyView = LayoutInflater.from(getContext())
                                                        .inflate(R.layout.layout_company_name, null);
                                                ((TextView) companyView.findViewById(R.id.company_name))
                                                        .setText(companyName);
                                                gstinEditText.setErrorLayout(companyView);
                                                gstinEditText.setCustomErrorLayoutVisibility(View.VISIBLE);
                                            } else {
                                                gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                                            }
                                        } else {
                                            gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                                        }

                                    },
                                    error -> {
                                        if (!requestedGstin.equals(gstinEditText.getText())) {
                                            return;
                                        }
                                        // A failed lookup only hides the company name; no error is
                                        // shown to the user.
                                        gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                                    }
                            )
                    );
                } else {
                    // Any length other than 15 hides a company name left over from an earlier
                    // complete GSTIN.
                    gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                }
            }
        });

        final TextWatcher errorClearWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to any of the three fields. It hides the login error,
                // removes lastValidationError from the list held by ValidationErrorHolder, and
                // emits that list again so other subscribers see it without that error.
                errorLayout.setVisibility(View.GONE);
                List<ValidationError> validationErrors = ValidationErrorHolder.getInstance().getValidationErrors().getValue();
                validationErrors.remove(lastValidationError);
                ValidationErrorHolder.getInstance().getValidationErrors().onNext(validationErrors);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        gstinEditText.getEditText().addTextChangedListener(errorClearWatcher);
        gspPasswordEditText.getEditText().addTextChangedListener(errorClearWatcher);
        gspUsernameEditText.getEditText().addTextChangedListener(errorClearWatcher);
    }

    private void updatePasswordTransformation() {
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the characters as typed. A new masking method
            // object is created each time the field is masked again.
            gspPasswordEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            gspPasswordEditText.getEditText().setTransformationMethod(new MaskingPasswordTransformationMethod());
        }
    }

    private void submitLogin() {
        final String password = gspPasswordEditText.getText();
        final String username = gspUsernameEditText.getText();
        final String gstin = gstinEditText.getText();
        // Field values are sent exactly as read, without trimming, and this screen always passes
        // null as the fourth argument.
        final GSPLoginRequestDto loginRequest = new GSPLoginRequestDto(
                username,
                password,
                gstin,
                null
        );
        // The subscription is registered through addDisposables alongside the GSTIN lookups.
        // Results are observed on the main thread because both handlers change views.
        addDisposables(
            networkHelper.wrapRequest(getContext(), networkService.gspLogin(loginRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            handleLoginResponse(result, username, gstin);
                        },
                        error -> {
                            handleLoginError(error);
                        }
                )
        );
    }

    private void handleLoginError(Throwable error) {
        // Loading ends on every failure. A message appears only for a DisplayableErrorException
        // carrying a GSP_LOGIN error; any other error leaves the screen without a message.
        submitButton.setLoading(false);
        if (error instanceof DisplayableErrorException) {
            for (ValidationError validationError : ((DisplayableErrorException) error).getValidationErrors()) {
                ValidationError.ValidationErrorType objectType = validationError.getVariable();
                if (null != objectType) {
                    switch (objectType) {
                        case GSP_LOGIN:
                            // When several GSP_LOGIN errors arrive, each one overwrites the text,
                            // so the last is both shown and remembered.
                            errorLayout.setVisibility(View.VISIBLE);
                            tvError.setText(validationError.getMessage());
                            lastValidationError = validationError;
                            break;

                        default:
                            //do nothing
                            break;
                    }
                }
            }
        }
    }

    private void handleLoginResponse(GSPLoginResponseDto response, String username, String gstin) {
        // Loading is turned off before the status switch, so it ends even when a case below
        // throws.
        submitButton.setLoading(false);
        switch (response.getPhoneVerificationStatus()) {
            case VERIFIED:
                // A VERIFIED status is treated as impossible on this path and throws
                // IllegalStateException.
                throw new IllegalStateException("Won't happen!");
            case NOT_VERIFIED:
            case NOT_INITIATED:
                // Both unverified statuses require the login payload. Without it,
                // IllegalArgumentException is thrown before the token or session is touched.
                if (response.getSuccessfulLoginDto() == null) {
                    throw new IllegalArgumentException("User id and accesstoken cannot be null");
                }
                // The token is stored before the user is emitted. The user info is built from the
                // payload, its account's username and GSTIN, and the status name.
                utils.putOnceString("accessToken", response.getSuccessfulLoginDto().getAccessToken());
                loginSession.emitUser((new UserSession.UserInfo(
                        response.getSuccessfulLoginDto().getUserId(),
                        response.getSuccessfulLoginDto().getAccount().getUserName(),
                        response.getSuccessfulLoginDto().getMobileNumber(),
                        response.getSuccessfulLoginDto().getAccount().getGstin(),
                        response.getPhoneVerificationStatus().toString(),
                        response.getSuccessfulLoginDto().getGstinDetail()
                )));
                ((EApplication) getActivity().getApplication()).resyncAll();

                // After tracking, calls the listener's showProgress. In LoginHostFragment this
                // opens NewEWayBillActivity in a cleared task when the session reports logged in.
                AnalyticsTracker.trackEvent(
                        (BaseActivity) getActivity(),
                        "GSPLoginSuccess");
                getListener().showProgress();
                break;

        }

        // Removes the stored campaign keys, reached only when no case above has thrown.
        utils.remove("utm_source");
        utils.remove("utm_content");
        utils.remove("utm_campaign");
        utils.remove("referrerStuffs");
    }

    private boolean areFieldsFilled() {
        // TextUtils.isEmpty checks only length, so a field holding just spaces counts as filled.
        return !TextUtils.isEmpty(gspPasswordEditText.getText()) &&
                !TextUtils.isEmpty(gspUsernameEditText.getText()) &&
                !TextUtils.isEmpty(gstinEditText.getText());
    }

}
