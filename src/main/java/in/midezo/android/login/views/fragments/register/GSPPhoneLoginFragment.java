/*
 * Collects the GSP username, password, GSTIN and a phone number, prefills them from the current
 * session user, and sends them as a GSP login request. Text watchers keep submit enabled only
 * while the form is complete. They also force the GSTIN to upper case, look up and show a company
 * name once the GSTIN reaches 15 characters, and clear a shown login error on any edit. Requests
 * go through networkHelper, and results are handled on the main thread. A response either stores
 * the access token, emits the user into the session and asks the parent to open home, or asks the
 * parent to start OTP verification. The parent navigator handles all screen changes, and lastError
 * ties the shown error to its entry in the shared ValidationErrorHolder list.
 */
package in.midezo.android.login.views.fragments.register;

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

import java.util.List;

public class GSPPhoneLoginFragment extends BaseTrackedFragment<LoginNavigator>{

    /**
     * Assigned from outside through GSPPhoneLoginFragmentInjector and read in onViewCreated for
     * the prefill, so it must be set before the view is created or the prefill reads a null field.
     */
    UserSession session;

    @BindView(R.id.et_gstin_edit_text) TitleEdittext gstinEditText;
    @BindView(R.id.et_gsp_password) TitleEdittext gspPasswordEditText;
    @BindView(R.id.et_gsp_user_name) TitleEdittext gspUsernameEditText;
    @BindView(R.id.et_phone_number) TitleEdittext userPhoneNumberEdittext;
    @BindView(R.id.submit_layout) SubmitButton submitButton;
    @BindView(R.id.tv_validation_msg) TextView tvError;
    @BindView(R.id.lay_phone_valid) ViewGroup errorLayout;
    @BindView(R.id.progressBar) View progressBar;
    @BindView(R.id.how_to_register) View howToRegisterButton;
    @BindView(R.id.show_password) AppCompatImageView ivShowPassword;


    /**
     * False on creation, so the password starts masked; the eye icon flips it, and both
     * updatePasswordIcon and updatePasswordTransformation read it so the icon and the masking stay
     * in step.
     */
    private boolean passwordVisible;
    /**
     * The GSP_LOGIN error currently shown in errorLayout; on the next edit the validation watcher
     * removes exactly this entry from the shared ValidationErrorHolder list.
     */
    private ValidationError lastError;

    public static GSPPhoneLoginFragment newInstance() {
        return new GSPPhoneLoginFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gsp_phone_login;
    }

    @Nullable
    @Override
    protected Class<LoginNavigator> getPresenterClass() {
        return LoginNavigator.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the prefill below, so if setting the text reaches the
        // watched EditTexts, the submit state is recomputed for the prefilled values.
        initSubmitButton();
        setupListeners();
        gspUsernameEditText.setText(session.getUser().getUserName());
        userPhoneNumberEdittext.setText(session.getUser().getPhoneNumber());
        gstinEditText.setText(session.getUser().getGstin());
    }

    void initSubmitButton() {
        submitButton.setSubmitState(false);
        showPasswordHiddenIcon();
    }

    private void showPasswordHiddenIcon() {

        // mutate() gives this ImageView its own drawable state, so the tint set below does not
        // change other users of the same drawable resource.
        Drawable upArrow = ContextCompat.getDrawable(activity, R.drawable.ic_show_icon).mutate();
        ivShowPassword.setImageDrawable(upArrow);
        ImageViewCompat.setImageTintList(ivShowPassword, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blueTextColor)));
    }

    private void showPasswordShownIcon() {

        Drawable upArrow = ContextCompat.getDrawable(activity, R.drawable.ic_hide_icon).mutate();
        ivShowPassword.setImageDrawable(upArrow);
        ImageViewCompat.setImageTintList(ivShowPassword, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blueTextColor)));
    }

    /**
     * Shows the hide icon while the password is visible and the show icon while it is masked.
     */
    private void updatePasswordIcon() {
        if (passwordVisible) {
            showPasswordShownIcon();
        } else {
            showPasswordHiddenIcon();
        }
    }

    void setupListeners() {
        updatePasswordTransformation();
        // Each tap flips passwordVisible, then refreshes both the icon and the masking from the
        // new value.
        ivShowPassword.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            updatePasswordIcon();
            updatePasswordTransformation();
            // Swapping the transformation method can move the caret, so it is put back at the end
            // of the password text.
            gspPasswordEditText.getEditText().setSelection(gspPasswordEditText.getText().length());
        });

        // Shared by all four inputs: after any edit, submit is enabled only while isFormValid
        // holds for the current values.
        TextWatcher submitEnableWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                submitButton.setSubmitState(isFormValid());
            }
        };

        gspPasswordEditText.getEditText().addTextChangedListener(submitEnableWatcher);
        gspUsernameEditText.getEditText().addTextChangedListener(submitEnableWatcher);
        gstinEditText.getEditText().addTextChangedListener(submitEnableWatcher);
        userPhoneNumberEdittext.getEditText().addTextChangedListener(submitEnableWatcher);

        gstinEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // If the text has any lower-case letter, it is replaced by its upper-case form and
                // the caret moves to the end; should that setText run this watcher again, the text
                // already equals its upper-case form, so the rewrite happens at most once per
                // edit.
                if (!text.equals(text.toUpperCase())) {
                    text = text.toUpperCase();
                    gstinEditText.setText(text);
                    gstinEditText.getEditText().setSelection(text.length());
                }

                // a complete GSTIN has 15 characters; look up the company name for it
                if (gstinEditText.getText().length() == 15) {
                    // Every edit that leaves exactly 15 characters sends a new lookup, for example
                    // typing the 15th character or deleting the 16th; results come back on the
                    // main thread because they change views.
                    addDisposables(networkHelper.execute(getContext(), networkService.getUnverifiedGstinDetails(gstinEditText.getText()))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(gstinNumberValidation -> {
                                // The company panel is shown only for a detail with a non-empty
                                // company name; a missing detail, an empty name or a failed lookup
                                // hides it.
                                if(gstinNumberValidation.getGstinDetail() != null){
                                    String companyName = gstinNumberValidation.getGstinDetail().getCompanyName();
                                    if (!TextUtils.isEmpty(companyName)) {
                                        // A fresh view is inflated for each result and set as the
                                        // field's error layout so it can display the name.
                                        View viewCompany = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_name, null);
                                        TextView companyNameTv = viewCompany.findViewById(R.id.company_name);
                                        companyNameTv.setText(companyName);
                                        gstinEditText.setErrorLayout(viewCompany);
                                        gstinEditText.setCustomErrorLayoutVisibility(View.VISIBLE);
                                    } else {
                                        gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                                    }

                                }else {
                                    gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                                }





                            }, throwable -> {
                                gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                            }));
                } else {
                    // Any length other than 15 hides the panel, so a stale company name disappears
                    // as soon as the GSTIN is changed.
                    gstinEditText.setCustomErrorLayoutVisibility(View.GONE);
                }

            }
        });

        // Opens the same help screen as the know-more button.
        howToRegisterButton.setOnClickListener(v -> {
            getParent().openHowToRegister();
        });

        // Runs on every change to any field: it hides the login error and removes lastError from
        // the shared list, then re-emits the list so subscribers of ValidationErrorHolder see the
        // error gone.
        TextWatcher validationErrorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorLayout.setVisibility(View.GONE);
                List<ValidationError> list = ValidationErrorHolder.getInstance().getValidationErrors().getValue();
                list.remove(lastError);
                ValidationErrorHolder.getInstance().getValidationErrors().onNext(list);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        gstinEditText.getEditText().addTextChangedListener(validationErrorWatcher);
        gspPasswordEditText.getEditText().addTextChangedListener(validationErrorWatcher);
        gspUsernameEditText.getEditText().addTextChangedListener(validationErrorWatcher);
        userPhoneNumberEdittext.getEditText().addTextChangedListener(validationErrorWatcher);
    }

    /**
     * Visible uses HideReturnsTransformationMethod so the characters show as typed; hidden
     * installs a new MaskingPasswordTransformationMethod.
     */
    private void updatePasswordTransformation() {
        if (passwordVisible) {
            gspPasswordEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            gspPasswordEditText.getEditText().setTransformationMethod(new MaskingPasswordTransformationMethod());
        }
    }

    @OnClick(R.id.submit_layout)
    void onClickSubmitButton() {
        // Clears any earlier login error and shows loading before the request; handleLoginResponse
        // and handleLoginError each end the loading state.
        errorLayout.setVisibility(View.GONE);
        submitButton.setLoading(true);
        submitLogin();
    }

    @OnClick(R.id.know_more_button)
    void onKnowMoreClicked() {
        getParent().openHowToRegister();
    }

    private void submitLogin() {
        // The fields are read once; userName, gstin and phoneNumber go on to handleLoginResponse,
        // so it uses the values that were sent, not what the fields hold when the reply arrives.
        String password = gspPasswordEditText.getText();
        String userName = gspUsernameEditText.getText();
        String gstin = gstinEditText.getText();
        String phoneNumber = userPhoneNumberEdittext.getText();
        GSPLoginRequestDto loginObject = new GSPLoginRequestDto(userName, password, gstin, phoneNumber);

        addDisposables(
                networkHelper.execute(getContext(), networkService.gspLogin(loginObject))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(gspLoginResponseDto -> handleLoginResponse(gspLoginResponseDto, userName, gstin, phoneNumber), throwable -> handleLoginError(throwable)));
    }

    private void handleLoginError(Throwable throwable) {
        submitButton.setLoading(false);
        // Only a DisplayableErrorException is inspected; any other failure just ends loading with
        // no message.
        if (throwable instanceof DisplayableErrorException) {
            DisplayableErrorException loginException = (DisplayableErrorException) throwable;
            // Errors whose variable is null or not GSP_LOGIN are ignored; if several GSP_LOGIN
            // errors arrive, the last one's message is shown and kept in lastError.
            for (ValidationError error : loginException.getValidationErrors()) {
                if (error.getVariable() != null) {
                    switch (error.getVariable()) {
                        case GSP_LOGIN:
                            errorLayout.setVisibility(View.VISIBLE);
                            tvError.setText(error.getMessage());
                            lastError = error;
                            break;
                    }
                }
            }
        }
    }

    private void handleLoginResponse(GSPLoginResponseDto loginResponse, String userName, String gstinNumber, String phoneNumber) {
        submitButton.setLoading(false);
        // utils is cleared before the new access token is stored, so nothing from an earlier login
        // remains.
        utils.clear();
        switch (loginResponse.getPhoneVerificationStatus()) {
            case NOT_INITIATED:
            case NOT_VERIFIED:
                // For these statuses the response must carry the login data; without it this
                // throws instead of navigating home with no token.
                if (loginResponse.getSuccessfulLoginDto() == null) {
                    throw new IllegalArgumentException("User id and accesstoken cannot be null");
                }

                utils.putOnceString("accessToken", loginResponse.getSuccessfulLoginDto().getAccessToken());
                // The session user takes the phone number as typed, but its user id, username,
                // GSTIN and GSTIN detail come from the server response.
                session.emitUser(new UserSession.UserInfo(loginResponse.getSuccessfulLoginDto().getUserId().intValue(), loginResponse.getSuccessfulLoginDto().getUser().getUserName(),
                        phoneNumber, loginResponse.getSuccessfulLoginDto().getUser().getGstin(), loginResponse.getPhoneVerificationStatus().toString(), loginResponse.getSuccessfulLoginDto().getGstinDetail()));

                ((EApplication) getActivity().getApplication()).resyncAll();
                AnalyticsTracker.trackEvent((BaseActivity) getActivity(), "GSPPhoneLoginSuccess");
                getParent().openHome();
                break;

            // A VERIFIED status leads to OTP verification with the server's token instead of
            // logging in here; any status not listed does neither.
            case VERIFIED:
                if (loginResponse.getVerificationToken() == null) {
                    throw new IllegalArgumentException("Verification token cannot be null");
                }
                getParent().showOtpVerification(phoneNumber, loginResponse.getVerificationToken());
                break;
        }

        // The referral keys are removed once the response has been handled, whichever branch ran.
        utils.remove("utm_source");
        utils.remove("utm_content");
        utils.remove("utm_campaign");
        utils.remove("referrerStuffs");
    }


    /**
     * Requires a non-empty password, username and GSTIN and a phone number of exactly 10
     * characters: 9876543210 passes, while 98765 or an 11-character value fails.
     */
    private boolean isFormValid() {
        return !TextUtils.isEmpty(gspPasswordEditText.getText()) && !TextUtils.isEmpty(gspUsernameEditText.getText())
                && !TextUtils.isEmpty(gstinEditText.getText()) && userPhoneNumberEdittext.getText().length() == 10;
    }

}
