/*
 * Collects a GSTIN, a GSP user name and a password, and sends them with the verification code from
 * the launching intent. start builds that intent, and onCreate reads the extras and prefills
 * fields from an optional suggested account. onCreate then wires the password toggle and the text
 * watchers. Submit calls submitLogin, whose result goes either to onLoginSuccess, which saves the
 * token and session and opens NewEWayBillActivity in a cleared task, or to handleError, which
 * shows a matching server validation message. Any later edit hides that message and removes the
 * stored error from ValidationErrorHolder.
 */
package in.midezo.android.login.views.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.ValidationError;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.data.login.GspVerificationRequestDto;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.session.UserSession;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.MaskingPasswordTransformationMethod;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.NewEWayBillActivity;
import in.midezo.android.views.components.SubmitButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class GspVerificationActivity extends TrackedActivity {

    /**
     * Extra keys shared by start and onCreate, so both places must always use the same keys.
     */
    private static final String INTENT_VERIFICATION_CODE = "INTENT_VERIFICATION_CODE";
    private static final String INTENT_SUGGESTED_GSP = "INTENT_SUGGESTED_GSP";
    @BindView(R.id.et_gstin_edit_text)
    TitleEdittext gstinEditText;

    @BindView(R.id.et_gsp_password)
    TitleEdittext gspPasswordEditText;

    @BindView(R.id.et_gsp_user_name)
    TitleEdittext gspUsernameEditText;

    @BindView(R.id.submit_layout)
    SubmitButton submitButton;

    @BindView(R.id.tv_validation_msg)
    TextView tvError;

    @BindView(R.id.lay_phone_valid)
    ViewGroup errorLayout;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.show_password)
    AppCompatImageView ivShowPassword;

    /**
     * Read from the launching intent and sent unchanged with every submission.
     */
    private String verificationCode;
    /**
     * Prefill source; when it is null the GSTIN and user name fields start empty.
     */
    @Nullable
    private GSPLoginRequestDto.Account suggestedAccount;
    /**
     * Starts false, so the password is masked and the eye icon shows; each tap on ivShowPassword
     * flips it.
     */
    private boolean showPassword;
    /**
     * Last error displayed by handleError; the edit watcher removes this same object from the
     * holder's list.
     */
    private ValidationError validationError;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gsp_verification;
    }

    @Override
    @Nullable
    protected String getActionBarTitle() {
        return getResources().getString(R.string.phone_verification);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    /**
     * The account travels as a Serializable extra and is cast back in onCreate, so the key and the
     * type on both sides must match.
     */
    public static void start(@NonNull Context context, @Nullable GSPLoginRequestDto.Account suggestedAccount, @NonNull String verificationCode) {
        Intent intent = new Intent(context, GspVerificationActivity.class);
        intent.putExtra(INTENT_VERIFICATION_CODE, verificationCode);
        intent.putExtra(INTENT_SUGGESTED_GSP, suggestedAccount);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();

        // Launching with no extras is rejected; start always adds both extras, so only intents
        // built elsewhere can reach this.
        if (b == null)
            throw new IllegalStateException("MUST provide a verification code");

        this.verificationCode = b.getString(INTENT_VERIFICATION_CODE);
        this.suggestedAccount = (GSPLoginRequestDto.Account) b.getSerializable(INTENT_SUGGESTED_GSP);

        // populateFields runs before setupPasswordToggle attaches the watchers. Prefilled text is
        // therefore not uppercased, does not clear errors and does not enable submit.
        populateFields();
        setupPasswordToggle();
    }

    @OnClick({R.id.submit_layout})
    void onClickSubmitButton() {
        // Hides any earlier server message and keeps the button loading until onLoginSuccess or
        // handleError turns loading off.
        errorLayout.setVisibility(View.GONE);
        submitButton.setLoading(true);
        submitLogin();
    }

    void populateFields() {
        // Submit starts disabled, and only the afterTextChanged watcher turns it on, once
        // isFormFilled is true.
        submitButton.setSubmitState(false);
        if (suggestedAccount != null) {
            gstinEditText.setText(suggestedAccount.getGstin());
            gspUsernameEditText.setText(suggestedAccount.getUserName());
        }
        showEyeIcon();
    }

    private void showEyeIcon() {
        // mutate gives this view its own drawable copy, so the tint does not change other users of
        // the same resource.
        Drawable drawable = ContextCompat.getDrawable(GspVerificationActivity.this, R.drawable.ic_show_icon)
                .mutate();
        ivShowPassword.setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(ivShowPassword,
                ColorStateList.valueOf(ContextCompat.getColor(GspVerificationActivity.this,
                        R.color.blueTextColor)));
    }

    private void showHideIcon() {
        Drawable drawable = ContextCompat.getDrawable(GspVerificationActivity.this, R.drawable.ic_hide_icon)
                .mutate();
        ivShowPassword.setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(ivShowPassword,
                ColorStateList.valueOf(ContextCompat.getColor(GspVerificationActivity.this,
                        R.color.blueTextColor)));
    }

    /**
     * Shows the hide icon while the password is visible and the eye icon while it is masked.
     */
    private void updatePasswordVisibility() {
        if (showPassword)
            showHideIcon();
        else
            showEyeIcon();
    }


    /**
     * Installs four things: the visibility toggle, the watcher that gates submit, the GSTIN
     * uppercaser and the watcher that clears errors.
     */
    void setupPasswordToggle() {

        // Applies the masked transformation before the user has toggled anything.
        updatePasswordTransformation();

        ivShowPassword.setOnClickListener(v -> {

            showPassword = !showPassword;
            updatePasswordVisibility();
            updatePasswordTransformation();
            // Puts the cursor back at the end of the password, because swapping the transformation
            // method can move the selection.
            gspPasswordEditText.getEditText().setSelection(gspPasswordEditText.getText().length());

        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher sits on all three fields, so any edit rechecks all of them. For
                // example, clearing the user name disables submit even though a password is typed.
                submitButton.setSubmitState(isFormFilled());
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

                String current = s.toString();
                // The setText below fires this watcher again (and the other watchers too). On that
                // second pass the text is already uppercase, so it stops instead of looping.
                // Example: typing 'a' after '27ab' becomes '27ABA' with the cursor at 5.
                if (!current.equals(current.toUpperCase())) {
                    String c = current.toUpperCase();
                    gstinEditText.setText(c);
                    gstinEditText.getEditText().setSelection(c.length());
                }
            }
        });

        TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A keystroke in any field hides the server message and removes the stored
                // validationError from the list kept by ValidationErrorHolder.
                errorLayout.setVisibility(View.GONE);
                List<ValidationError> validationErrors = (List) ValidationErrorHolder.getInstance().getValidationErrors().getValue();
                validationErrors.remove(validationError);
                ValidationErrorHolder.getInstance().getValidationErrors().onNext(validationErrors);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        gstinEditText.getEditText().addTextChangedListener(textWatcher1);
        gspPasswordEditText.getEditText().addTextChangedListener(textWatcher1);
        gspUsernameEditText.getEditText().addTextChangedListener(textWatcher1);
    }

    private void updatePasswordTransformation() {
        if (showPassword) {
            gspPasswordEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            gspPasswordEditText.getEditText().setTransformationMethod(new MaskingPasswordTransformationMethod());
        }
    }


    private void submitLogin() {
        // pinCode holds the password field's text; the Account is built in the order user name,
        // password, GSTIN.
        String pinCode = gspPasswordEditText.getText();
        String userName = gspUsernameEditText.getText();
        String gstin = gstinEditText.getText();

        // Both outcome lambdas turn off the button's loading state; the resulting subscription is
        // handed to addDisposable.
        addDisposable(networkHelper
                .execute(this, networkService.verifyGsp(new GspVerificationRequestDto(
                        new GSPLoginRequestDto.Account(
                                userName,
                                pinCode,
                                gstin),
                        verificationCode)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onLoginSuccess(response, userName, gstin), (throwable) -> {
                    handleError(throwable);
                }));
    }

    private void handleError(Throwable throwable) {
        // Loading ends on every failure, but only a DisplayableErrorException produces a visible
        // message.
        submitButton.setLoading(false);
        List<ValidationError> validationErrors;

        if (throwable instanceof DisplayableErrorException) {
            DisplayableErrorException exception = ((DisplayableErrorException) throwable);
            validationErrors = exception.getValidationErrors();

            for (ValidationError validationError : validationErrors) {
                // Null variables are skipped because switching on a null value throws
                // NullPointerException.
                if (validationError.getVariable() == null) {
                    continue;
                }
                switch (validationError.getVariable()) {
                    // Only this variable is shown. If several errors carry it, the last one's
                    // message stays on screen and becomes validationError.
                    case GSP_VERIFICATION_AFTER_PHONE_LOGIN:
                        errorLayout.setVisibility(View.VISIBLE);
                        tvError.setText(validationError.getMessage());
                        this.validationError = validationError;
                        break;

                }

            }

        }
    }

    private void onLoginSuccess(GSPLoginResponseDto response, String userName, String gstin) {
        // Loading is turned off first, so the button recovers even when the response has no login
        // DTO.
        submitButton.setLoading(false);

        // Without a successful login DTO the user stays on this screen, while the referral cleanup
        // below still runs.
        if (response.getSuccessfulLoginDto() != null) {
            if (response.getSuccessfulLoginDto() == null) {
                throw new IllegalArgumentException("User id and accesstoken cannot be null");
            }
            // Saves the access token under accessToken. Then it builds the session from the DTO's
            // user and profile, taking the phone verification status from the outer response.
            preferences.putOnceString("accessToken", response.getSuccessfulLoginDto().getAccessToken());
            userSession.emitUser(new UserSession.UserInfo(
                    response.getSuccessfulLoginDto().getUserId().intValue(),
                    response.getSuccessfulLoginDto().getGspDto().getUserName(),
                    response.getSuccessfulLoginDto().getPhoneNumber(),
                    response.getSuccessfulLoginDto().getGspDto().getGstin(),

                    response.getPhoneVerificationStatus().toString(),
                    response.getSuccessfulLoginDto().getGstinDetail()
            ));
            ((EApplication) getApplication()).resyncAll();
            AnalyticsTracker.sendEvent(this, "GSPLoginSuccess", "GSPVerifySuccess", "");

            CommonLib.hideSoftKeyboard(this);
            Intent intent = new Intent(GspVerificationActivity.this, NewEWayBillActivity.class);
            // These flags clear the whole task, so pressing back from NewEWayBillActivity cannot
            // return to the login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        }
        // The attribution keys are cleared on every response that reaches this method, whether or
        // not it carried a login.
        preferences.remove("utm_source");
        preferences.remove("utm_content");
        preferences.remove("utm_campaign");
        preferences.remove("referrerStuffs");

    }

    /**
     * Each field only has to be non-empty; this check does not look at the content itself.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(gspPasswordEditText.getText()) &&
                !TextUtils.isEmpty(gspUsernameEditText.getText()) &&
                !TextUtils.isEmpty(gstinEditText.getText());

    }
}
