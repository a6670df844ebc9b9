/*
 * Collects a mobile number through an on-screen keypad and requests an OTP for it, either to log
 * in or, when created with the update flag, to change the session user's number. onCreate reads
 * that flag from the arguments, getLayoutId picks the layout from it, and onViewCreated prepares
 * the field and wires the listeners. A number that passes CommonLib.isValidContactNumber reaches
 * sendOtp from either the text watcher or the keypad tick. sendOtp records the number and calls
 * the matching endpoint; success goes to onOtpSent, which hands the number to navigateToOtp, and
 * failure goes to showError, which maps validation errors onto the field.
 */
package in.midezo.android.login.views.fragments.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.session.UserSession;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.data.login.OtpSenderRequestDto;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.tracking.BaseTrackedFragment;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.Keyboard;

import io.reactivex.disposables.Disposable;

public class PhoneLoginFragment extends BaseTrackedFragment<LoginNavigator> {

    public static final String TAG = "PhoneLoginFragment";
    /**
     * Session set by PhoneLoginFragmentInjector; read only in update mode, to prefill the stored
     * phone number.
     */
    UserSession presenter;
    @BindView(R.id.et_phone) TitleEdittext eMobileNumber;
    @BindView(R.id.progress_bar) ProgressBar vProgressBar;
    @BindView(R.id.login_fragment_keyboard) Keyboard vKeyboard;
    /**
     * May be absent from the inflated layout, so setupListeners checks it for null before
     * attaching the click handler.
     */
    @Nullable @BindView(R.id.login_with_gsp_text) View vLoginWithGspText;

    /**
     * In update mode, the first valid number seen by the text watcher only sets this flag, and a
     * later valid change sends the OTP; onViewCreated resets it for each new view.
     */
    private boolean awaitingInput = false;
    private boolean updatingPhone;
    private boolean autoFillAtOpen;
    /**
     * Saved under autoFilledKey in onSaveInstanceState and read back in onViewStateRestored, so
     * the skip-once state in afterTextChanged survives recreation.
     */
    private boolean autoFilledOnOpening;
    private final String autoFilledKey = "mAutoFilledOnOpeningActivity";
    /**
     * Stays null unless the activity implements TrackingSink; onOtpSent skips tracking in that
     * case.
     */
    @Nullable private TrackingSink listener;
    /**
     * Number of the latest OTP request, passed on to the OTP screen.
     */
    private String sentPhoneNumber;

    /**
     * The flag is stored under update_phone_fragemnt; onCreate reads it back, and onOtpSent
     * forwards it under the same key to the OTP screen.
     */
    public static PhoneLoginFragment newInstance(boolean isUpdating) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("update_phone_fragemnt", isUpdating);
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * updatingPhone must already be set from the arguments, as onCreate does, or the login layout
     * is chosen.
     */
    @Override protected int getLayoutId() {
        return updatingPhone ? R.layout.fragment_phone_verification : R.layout.fragment_phone_login;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof TrackingSink) listener = ((TrackingSink) getActivity());
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        awaitingInput = false;
        // resetEvents runs before setupListeners, so prefilling the stored number in update mode
        // happens before the text watcher is attached and does not call sendOtp.
        resetEvents();
        setupListeners();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a false flag leave updatingPhone false, meaning login mode.
        if (args != null && args.getBoolean("update_phone_fragemnt")) {
            updatingPhone = true;
        }
    }

    /**
     * Prepares the field for the custom keypad: selectable text with a visible cursor, text
     * shifted right by 50 scaled through CommonLib.scaleForDensity, and, from API 21, no system
     * soft keyboard on focus.
     */
    private void resetEvents() {
        eMobileNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        eMobileNumber.getEditText().setTextIsSelectable(true);
        eMobileNumber.getEditText().setCursorVisible(true);
        eMobileNumber.getEditText().setTranslationX(CommonLib.scaleForDensity(50.0F, getContext()));

        if (!updatingPhone) {
            eMobileNumber.requestFocus();
        } else {
            // Update mode shows the session user's number fully selected, so the first keypad
            // press replaces it whole through onKeyPressed.
            String phone = presenter.getUser().getPhoneNumber();
            eMobileNumber.setText(phone);
            eMobileNumber.getEditText().setSelection(0, eMobileNumber.getText().length());
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            eMobileNumber.getEditText().setShowSoftInputOnFocus(false);
        }
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(autoFilledKey, autoFilledOnOpening);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Selecting the whole text after restoration lets the next key press overwrite it.
        eMobileNumber.getEditText().setSelection(0, eMobileNumber.getText().length());
        if (savedInstanceState != null) {
            autoFilledOnOpening = savedInstanceState.getBoolean(autoFilledKey);
        }
    }

    private void setupListeners() {

        if (vLoginWithGspText != null) {
            vLoginWithGspText.setOnClickListener(v -> getParent().navigateToGspLogin());
        }

        eMobileNumber.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                eMobileNumber.getEditText().setCursorVisible(true);
                eMobileNumber.setHint("");
            } else {
                eMobileNumber.getEditText().setCursorVisible(false);
            }
        });

        eMobileNumber.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(@NonNull Editable s) {

                // While the autofill flag is set, the first change is ignored once
                if (autoFillAtOpen && !autoFilledOnOpening) {
                    autoFilledOnOpening = true;
                    return;
                }

                // Any counted edit clears both error layouts and resets the text colour before
                // revalidating.
                eMobileNumber.setErrorLayoutVisibility(View.GONE);
                eMobileNumber.setCustomErrorLayoutVisibility(View.GONE);
                eMobileNumber.getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));

                String phoneNo = eMobileNumber.getText().trim();
                // A valid number is sent as soon as it is typed, without the tick. In update mode,
                // with awaitingInput false, a valid change only sets the flag and sends nothing;
                // the next valid change sends.
                if (CommonLib.isValidContactNumber(phoneNo, CommonLib.CONTACT_NUMBER_TYPE.MOBILE_TEN_DIGIT)) {
                    if (!isUpdatingPhone()) sendOtp(phoneNo);
                    else {
                        if (!awaitingInput) awaitingInput = true;
                        else sendOtp(phoneNo);
                    }
                }
            }
        });

        // Tapping the field hides the system soft keyboard, since input comes from vKeyboard.
        eMobileNumber.setOnClickListener(v -> CommonLib.hideSoftKeyboard(getActivity()));

        vKeyboard.setOnClickListener(new Keyboard.KeyboardListener() {
            @Override public void onKeyPressed(String key) {
                // The key replaces the selected range, or is inserted at the cursor when start
                // equals end, and the cursor moves to start plus one unless start is 10. For
                // example, with a prefilled selection 0..10, pressing 9 replaces the whole text
                // and leaves the cursor at 1.
                int start = eMobileNumber.getEditText().getSelectionStart();
                int end = eMobileNumber.getEditText().getSelectionEnd();
                eMobileNumber.getEditText().getText().replace(start, end, key);
                if (start != 10) eMobileNumber.getEditText().setSelection(start + 1);
            }

            @Override public void onBackspace() {
                if (eMobileNumber.getEditText().getText().length() > 0) {
                    int start = eMobileNumber.getEditText().getSelectionStart();
                    int end = eMobileNumber.getEditText().getSelectionEnd();

                    // With no selection, the character before the cursor is deleted unless the
                    // cursor is at 0; with a range, the whole range is deleted.
                    if (start == end) {
                        if (start != 0) {
                            eMobileNumber.getEditText().getText().replace(start - 1, end, "");
                        }
                    } else {
                        eMobileNumber.getEditText().getText().replace(start, end, "");
                    }
                }
            }

            @Override public void onTickClick() {
                // Unlike the watcher, the tick sends without the update-mode wait; an invalid
                // number shows the standard error layout and hides the custom one.
                String phoneNo = eMobileNumber.getText().trim();
                if (CommonLib.isValidContactNumber(phoneNo, CommonLib.CONTACT_NUMBER_TYPE.MOBILE_TEN_DIGIT)) {
                    sendOtp(phoneNo);
                } else {
                    eMobileNumber.setCustomErrorLayoutVisibility(View.GONE);
                    eMobileNumber.setErrorLayoutVisibility(View.VISIBLE);
                }
            }

            @Override public void onBackspaceLongPress() {
                super.onBackspaceLongPress();
                if (eMobileNumber.getEditText().getText().length() > 0) {
                    // Deletes everything from the start up to the selection end; for example, with
                    // the cursor at 4 in 9876543210, the text becomes 543210.
                    int endIndex = eMobileNumber.getEditText().getSelectionEnd();
                    if (endIndex != 0) {
                        eMobileNumber.getEditText().getText().replace(0, endIndex, "");
                    }
                }
            }
        });
    }

    private void sendOtp(@NonNull String mobileNumber) {
        // Set before the request is made, so onOtpSent reports this number even if the field is
        // edited while the request runs.
        sentPhoneNumber = mobileNumber;
        if (updatingPhone) {
            // Update mode sends only the number, with the other four request fields null.
            OtpSenderRequestDto otp = new OtpSenderRequestDto(mobileNumber, null, null, null, null);
            addDisposables(new Disposable[]{networkHelper.execute(getContext(), networkService.updateUser(otp))
                    .doOnSubscribe(disposable -> {
                        // Disabling the tick and showing progress on subscribe are both undone by
                        // onOtpSent and by showError.
                        vKeyboard.disableTick();
                        vProgressBar.setVisibility(View.VISIBLE);
                    })
                    .subscribe((baseResponseDto) -> onOtpSent(baseResponseDto)
                            , (throwable) -> showError(throwable))});
        } else {
            // Login mode attaches utm_source, utm_content, utm_campaign and referrerStuffs from
            // utils, each defaulting to an empty string.
            OtpSenderRequestDto otp = new OtpSenderRequestDto(mobileNumber, utils.getString("utm_source", ""),
                    utils.getString("utm_content", ""),
                    utils.getString("utm_campaign", ""),
                    utils.getString("referrerStuffs", ""));
            addDisposables(new Disposable[]{networkHelper.execute(getContext(), networkService.authenticateUser(otp))
                    .doOnSubscribe(disposable -> {
                        vKeyboard.disableTick();
                        vProgressBar.setVisibility(View.VISIBLE);
                    })
                    .subscribe((baseResponseDto) -> onOtpSent(baseResponseDto)
                            , (throwable) -> showError(throwable))});
        }
    }

    /**
     * Hides progress and re-enables the tick first. Only a DisplayableErrorException changes the
     * field; other throwables leave it as it is.
     */
    private void showError(Throwable throwable) {
        vProgressBar.setVisibility(View.INVISIBLE);
        vKeyboard.enableTick();
        if (throwable instanceof DisplayableErrorException) {
            DisplayableErrorException errorException = ((DisplayableErrorException) throwable);

            for (ValidationError error : errorException.getValidationErrors()) {
                // Errors with no variable are skipped, and variables other than the two cases
                // below have no effect.
                if (error.getVariable() == null) continue;
                switch (error.getVariable()) {

                    case PHONE_UPDATION:
                        eMobileNumber.setErrorLayoutVisibility(View.VISIBLE);
                        eMobileNumber.setErrorText(error.getMessage());
                        break;

                    case LOGIN_NO_USER_EXIST:
                        // Shown in place of the standard error layout; its register link calls
                        // navigateToRegister on the parent.
                        View customErrorView =
                                LayoutInflater.from(getContext()).inflate(R.layout.layout_phone_number_not_registered, null);
                        eMobileNumber.getText();
                        customErrorView.findViewById(R.id.register_here_text).setOnClickListener(v -> {
                            getParent().navigateToRegister();
                        });

                        eMobileNumber.setErrorLayout(customErrorView);
                        eMobileNumber.setCustomErrorLayoutVisibility(View.VISIBLE);
                        eMobileNumber.setErrorLayoutVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Records the tracking entry if a sink exists, passes phoneNo and the update flag to
     * navigateToOtp, and then restores the progress bar and the tick.
     */
    private void onOtpSent(BaseResponseDto baseResponseDto) {
        Bundle bundle = new Bundle();
        // The number is taken from the request rather than read again from the field.
        String phoneNumber = sentPhoneNumber;
        if (listener != null) listener.addEntry("on_login_send_otp_button_pressed", phoneNumber);
        bundle.putString("phoneNo", phoneNumber);
        bundle.putBoolean("update_phone_fragemnt", updatingPhone);
        getParent().navigateToOtp(bundle);

        vProgressBar.setVisibility(View.INVISIBLE);
        vKeyboard.enableTick();
    }

    /**
     * True when the fragment was created to change the user's number rather than to log in.
     */
    private boolean isUpdatingPhone() {
        return updatingPhone;
    }

    /**
     * Matches the generic parameter LoginNavigator, whose methods are called here through
     * getParent().
     */
    @Nullable @Override protected Class<LoginNavigator> getPresenterClass() {
        return LoginNavigator.class;
    }
}
