/*
 * Runs a four-digit OTP entry screen. Digits come from a custom on-screen Keyboard or from an SMS
 * text delivered through OtpBus, and they fill four single-character boxes. Once all four boxes
 * hold a character, a confirm request is sent. otpFocusIndex is the shared cursor that key
 * presses, backspace, autofill and resend all move. The isUpdatingPhone argument picks the path: a
 * phone-number update (confirmPhoneUpdateOtp) or a login (confirmOtp with the optional
 * verificationString), and a success emits the user to UserSession and notifies the parent.
 * onActivityCreated must set phoneNo and rootView before setupViews and the 60-second resend
 * countdown run.
 */
package in.midezo.android.login.views.fragments.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.ConfirmOtpResponseDto;
import in.midezo.android.data.login.ConfirmOtpRequestDto;
import in.midezo.android.data.login.OtpSenderRequestDto;
import in.midezo.android.data.login.ResendRequestDto;
import in.midezo.android.session.UserSession;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.a.EventCallback;
import in.midezo.android.utils.a.OtpBus;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.components.Keyboard;
import in.midezo.android.views.components.RoundedButtonWithIcon;
import in.midezo.android.views.fragment.BaseFragment;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;

import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers with OtpBus as an EventCallback for event 501, so SMS text reaches onEvent and then
 * autoFillOtp.
 */
public class OTPVerificationFragment extends BaseFragment<OTPVerificationView> implements EventCallback {

    public static final String TAG = "OTPVerificationFragment";

    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.otp_validation)
    ViewGroup otpValidation;
    @BindView(R.id.otp_fragment_keyboard)
    Keyboard mKeyboard;

    @BindView(R.id.otp_1)
    EditText vOtp1;
    @BindView(R.id.otp_2)
    EditText vOtp2;
    @BindView(R.id.otp_3)
    EditText vOtp3;
    @BindView(R.id.otp_4)
    EditText vOtp4;

    @BindView(R.id.tv_num_to_verify_container)
    View vNumberToVerify;
    @BindView(R.id.edit_icon)
    RoundedButtonWithIcon vEditIcon;
    @BindView(R.id.resendContainer)
    View vResendContainer;
    @BindView(R.id.timer_container)
    View vTimerContainer;
    @BindView(R.id.timer)
    TextView vTimer;

    @BindView(R.id.tv_validation_msg)
    TextView tvValidationMessage;

    UserSession session;
    private Preferences preferences;
    /**
     * Index of the box the next key goes into: 0 to 3 for boxes one to four, and 4 once the fourth
     * box is filled.
     */
    private int otpFocusIndex = 0;
    private boolean isUpdatingPhone;
    private Context context;
    /**
     * Set in onDestroy and cleared in onCreateView; it stops timer ticks and bus events from
     * touching views after destruction.
     */
    private boolean isDestroyed = false;
    private Activity activity;
    private String phoneNo;
    /**
     * Cleared on resend and on number change, set by autoFillOtp; no branch here reads it.
     */
    private boolean otpAutoFilled;
    /**
     * Seconds left before the resend link shows; it goes back to 60 when the countdown reaches
     * zero.
     */
    private int timerSeconds = 60;
    /**
     * Text shown in the timer view, padded to two digits below ten, e.g. 9 becomes "09".
     */
    private String timerText = String.valueOf(timerSeconds);
    /**
     * At most one timer runs: startResendTimer cancels the previous one before scheduling a new
     * one.
     */
    private Timer resendTimer;
    private View rootView;
    /**
     * Set only when the host activity implements TrackingSink; every tracking call checks it for
     * null first.
     */
    private @Nullable
    TrackingSink callback;
    /**
     * Null for a plain login. When present, it is sent with confirm and resend requests and
     * switches the analytics label to the GSP variant.
     */
    private @Nullable String verificationString;

    @Nullable
    @Override
    protected Class<OTPVerificationView> getPresenterClass() {
        return OTPVerificationView.class;
    }

    public static OTPVerificationFragment newInstance(Bundle args) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keys written here are read back in onCreate (update flag, verification string) and
     * onActivityCreated (phoneNo); the key spelling must match exactly.
     */
    public static OTPVerificationFragment newInstance(@NonNull String phoneNo,boolean update,@Nullable String verificationString) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNo",phoneNo);
        bundle.putBoolean("update_phone_fragemnt", update);
        bundle.putString("INTENT_VERIFICATION_STRING", verificationString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Starts the Play services SMS Retriever before the arguments are read; getContext is
        // available because onCreate runs after the fragment is attached.
        startSmsRetriever2();
        if(bundle != null) {
            isUpdatingPhone = bundle.getBoolean("update_phone_fragemnt");
            verificationString = bundle.getString("INTENT_VERIFICATION_STRING");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_otp;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Resets per-view flags so a fragment whose view is recreated accepts bus events and timer
        // ticks again.
        isDestroyed = false;
        otpAutoFilled = false;

        OtpBus.getInstance().addListener(this, 501);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rootView must be set before setupViews and startResendTimer, which both look up views
        // through it; startResendTimer returns early while it is null.
        rootView = getView();
        activity = getActivity();
        context = activity;

        if (activity instanceof TrackingSink){
            callback = (TrackingSink) activity;
        }

        preferences = Preferences.getInstance();

        // phoneNo stays null when the argument is missing, and the resend check in onResendOtp
        // then rejects it.
        if (getArguments() != null && getArguments().containsKey("phoneNo")) {
            phoneNo = getArguments().getString("phoneNo", "");
        }

        otpValidation = (ViewGroup) rootView.findViewById(R.id.otp_validation);
        tvValidationMessage = otpValidation.findViewById(R.id.tv_validation_msg);
        tvValidationMessage.setText(getString(R.string.invalid_otp));

        vEditIcon.setIconSize(10);
        vEditIcon.setTextSize(12);
        vEditIcon.setVerticalPadding(7);

        // setupViews captures phoneNo in the resend request, so phoneNo must already be read from
        // the arguments above.
        setupViews();

        startResendTimer();
        vOtp1.requestFocus();
    }


    /**
     * Wires the four boxes, the custom keyboard, the resend and change-number clicks, focus hints,
     * and a shared text watcher that auto-verifies.
     */
    private void setupViews() {

        vOtp1.setInputType(InputType.TYPE_CLASS_NUMBER);
        vOtp1.setTextIsSelectable(true);
        vOtp1.setOnClickListener(v -> {
            CommonLib.hideKeyboard(getActivity());
        });

        vOtp2.setInputType(InputType.TYPE_CLASS_NUMBER);
        vOtp2.setTextIsSelectable(true);
        vOtp2.setOnClickListener(v -> {
            CommonLib.hideKeyboard(getActivity());
        });

        vOtp3.setInputType(InputType.TYPE_CLASS_NUMBER);
        vOtp3.setTextIsSelectable(true);
        vOtp3.setOnClickListener(v -> {
            CommonLib.hideKeyboard(getActivity());
        });

        vOtp4.setInputType(InputType.TYPE_CLASS_NUMBER);
        vOtp4.setTextIsSelectable(true);
        vOtp4.setOnClickListener(v -> {
            CommonLib.hideKeyboard(getActivity());
        });

        // The system soft keyboard is suppressed because input comes from mKeyboard; on older API
        // levels only the click handlers hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vOtp1.setShowSoftInputOnFocus(false);
            vOtp2.setShowSoftInputOnFocus(false);
            vOtp3.setShowSoftInputOnFocus(false);
            vOtp4.setShowSoftInputOnFocus(false);
        }

        mKeyboard.setOnClickListener(new Keyboard.KeyboardListener() {
            @Override
            public void onKeyPressed(String key) {


                hideValidationMessage();

                // Example: with otpFocusIndex 2 and key "7", box three gets "7", focus moves to
                // box four, and the index becomes 3.
                if (otpFocusIndex == 0) {
                    vOtp1.setText(key);
                    vOtp2.requestFocus();
                    vOtp2.selectAll();
                    otpFocusIndex = 1;
                } else if (otpFocusIndex == 1) {
                    vOtp2.setText(key);
                    vOtp3.requestFocus();
                    vOtp3.selectAll();
                    otpFocusIndex = 2;
                } else if (otpFocusIndex == 2) {
                    vOtp3.setText(key);
                    vOtp4.requestFocus();
                    vOtp4.selectAll();
                    otpFocusIndex = 3;
                } else if (otpFocusIndex == 3) {
                    vOtp4.setText(key);
                    // Puts the cursor after the single digit in the last box; the index becomes 4,
                    // so further key presses are ignored until backspace.
                    vOtp4.setSelection(1);
                    otpFocusIndex = 4;
                }
            }

            @Override
            public void onBackspace() {

                hideValidationMessage();

                // Backspace clears the current box and moves back one. At index 4 it clears box
                // four and sets the index to 3 without moving focus; at index 0 it clears box one
                // only.
                if (otpFocusIndex == 0) {
                    vOtp1.setText("");
                } else if (otpFocusIndex == 1) {
                    vOtp2.setText("");
                    vOtp1.requestFocus();
                    vOtp1.selectAll();
                    otpFocusIndex = 0;
                } else if (otpFocusIndex == 2) {
                    vOtp3.setText("");
                    vOtp2.requestFocus();
                    vOtp2.selectAll();
                    otpFocusIndex = 1;
                } else if (otpFocusIndex == 3) {
                    vOtp4.setText("");
                    vOtp3.requestFocus();
                    vOtp3.selectAll();
                    otpFocusIndex = 2;
                } else {
                    vOtp4.setText("");
                    otpFocusIndex = 3;
                }
            }

            @Override
            public void onTickClick() {
                // validateOtpInput shows the invalid-OTP message and stops here when fewer than
                // four characters are entered.
                if (validateOtpInput(null)) {
                    verifyOtp(false);
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.tv_num_to_verify)).setText("" + phoneNo);

        // Chosen once at setup, so the request object uses the phoneNo and verificationString held
        // at that moment, not at click time.
        final Single resendnetwork = isUpdatingPhone ?
                networkService.updateUser(new OtpSenderRequestDto(phoneNo, null, null, null, null)) :
                networkService.resendOtp(new ResendRequestDto(phoneNo, verificationString));

        // A click on resend logs a tracking entry, then sends the chosen resend request. The
        // response, error and onResendOtp handlers are passed to networkHelper along with this
        // fragment.
        addDisposables(
                networkHelper.bindToClick(getActivity(), resend,
                        io.reactivex.Observable.just("")
                                .map(s -> phoneNo)
                                .flatMap((Function) (Function<String, io.reactivex.ObservableSource>) s -> {
                                    if (callback != null)
                                        callback.addEntry("on_login_resent_otp_option_pressed","");
                                    return resendnetwork.toObservable();
                                }),
                        dto -> onResendResponse(dto),
                        e -> onResendError(e),
                        phoneNo -> onResendOtp(phoneNo),
                        this
                )
        );

        // Going back to number entry clears the autofill flag and leaves the choice to the parent
        // view.
        rootView.findViewById(R.id.currentNumberContainer).setOnClickListener(v -> {
            if (callback != null)
                callback.addEntry("on_login_number_change_after_otp_request","");

            otpAutoFilled = false;
            getParent().onChangeNumberRequested();
        });


        setHintOnFocus(vOtp1);
        setHintOnFocus(vOtp2);
        setHintOnFocus(vOtp3);
        setHintOnFocus(vOtp4);

        // One watcher is shared by all four boxes. Any edit that leaves four characters in total,
        // whether typed or autofilled, starts verifyOtp without a tick press.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: boxes "1","2","3","" give length 3, so nothing happens; filling box
                // four with "4" gives "1234", length 4, and verification starts.
                if ((vOtp1.getText().toString() + "" + vOtp2.getText().toString() + "" + vOtp3.getText().toString() + "" + vOtp4.getText().toString()).trim().length() == 4) {
                    verifyOtp(false);
                }
            }
        };

        vOtp1.addTextChangedListener(textWatcher);
        vOtp2.addTextChangedListener(textWatcher);
        vOtp3.addTextChangedListener(textWatcher);
        vOtp4.addTextChangedListener(textWatcher);

    }

    /**
     * In both branches, validateOtpInput in filter shows progress on success; on failure the Maybe
     * completes empty and neither subscriber runs. doOnSubscribe disables the tick and doOnError
     * re-enables it.
     */
    private void verifyOtp(boolean fromResendTimeout) {

        // The phone-update path sends no verification string and reports to onUpdatePhoneSuccess;
        // the login path includes it and reports to onVerifySuccess.
        if (isUpdatingPhone) {
            addDisposables(
                    Maybe.just("")
                            .map(s -> {
                                if (callback != null)
                                callback.addEntry("on_login_otp_sent_for_verification",buildConfirmRequestWithVerification().toTrackingString());
                                return buildConfirmRequest();
                            })
                            .filter((Predicate<ConfirmOtpRequestDto>) o -> validateOtpInput(o))
                            .flatMap((Function<ConfirmOtpRequestDto, MaybeSource<ConfirmOtpResponseDto>>) dto -> networkHelper.execute(context, networkService.confirmPhoneUpdateOtp(dto)))
                            .doOnSubscribe(b -> mKeyboard.disableTick())
                            .doOnError(e -> mKeyboard.enableTick())
                            .subscribe(dto -> onUpdatePhoneSuccess(dto), e -> onVerifyError(e))
                    );

        } else {

            // The tracking entry is built from the same fields as the request it sends here.
            addDisposables(
                    Single.just("")
                            .map((Function<String, ConfirmOtpRequestDto>) s -> {
                                if (callback != null)
                                    callback.addEntry("on_login_otp_sent_for_verification",buildConfirmRequestWithVerification().toTrackingString());
                                return buildConfirmRequestWithVerification();
                            })
                            .filter((Predicate<ConfirmOtpRequestDto>) o -> validateOtpInput(o))
                            .flatMap((Function<ConfirmOtpRequestDto, MaybeSource<ConfirmOtpResponseDto>>) dto -> networkHelper.execute(context, networkService.confirmOtp(dto)))
                            .doOnSubscribe(b -> mKeyboard.disableTick())
                            .doOnError(e -> mKeyboard.enableTick())
                            .subscribe(dto -> onVerifySuccess(dto), e -> onVerifyError(e))
            );
        }
    }


    /* This method is only called when we are updating phone numbers and not during primary login. */
    private void onUpdatePhoneSuccess(ConfirmOtpResponseDto confirmOtpResponseDto) {

        // A response with no data only clears the progress.
        if (confirmOtpResponseDto.getData() != null) {
            // Unlike the login path, this does not clear preferences or store an access token; it
            // only republishes the user with the newly verified phoneNo.
            session.emitUser(
                    new UserSession.UserInfo(
                            confirmOtpResponseDto.getData().getUserId(),
                            confirmOtpResponseDto.getData().getUser().getName(),
                            phoneNo,
                            confirmOtpResponseDto.getData().getUser().getGstin(),
                            confirmOtpResponseDto.getStatus().toString(),
                            confirmOtpResponseDto.getData().getGstinDetail()
                    )
            );

            showProgress(false);

            AnalyticsTracker.sendEvent((BaseActivity) getActivity(), "OTP_Verified",
                    "UpdatePhoneNumber", "");

            ((EApplication) getActivity().getApplication()).resyncAll();
            getParent().onOtpVerified();
        } else {
            showProgress(false);
        }
    }

    /**
     * Carries phoneNo and the joined digits with a null verification string, for the phone-update
     * confirm call.
     */
    private ConfirmOtpRequestDto buildConfirmRequest() {
        String otp = getEnteredOtp();
        return new ConfirmOtpRequestDto(phoneNo, otp, null);
    }

    private String getEnteredOtp() {
        return vOtp1.getText().toString()
                + vOtp2.getText().toString()
                + vOtp3.getText().toString()
                + vOtp4.getText().toString();
    }

    /**
     * The argument is ignored. The decision rests on the four boxes holding four characters in
     * total, and a pass also turns progress on and disables the tick.
     */
    private boolean validateOtpInput(Object object) {
        CommonLib.hideKeyboard(activity);
        if ((vOtp1.getText().toString() + "" + vOtp2.getText().toString() + "" + vOtp3.getText().toString() + "" + vOtp4.getText().toString()).trim().length() == 4) {
            showProgress(true);
            return true;
        } else {
            otpValidation.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void onVerifyError(Throwable e) {
        logger.handle(this, e);
        showProgress(false);
    }

    /**
     * Same as buildConfirmRequest, but passes verificationString, which may be null.
     */
    private ConfirmOtpRequestDto buildConfirmRequestWithVerification() {
        String otp = getEnteredOtp();
        return new ConfirmOtpRequestDto(phoneNo, otp, verificationString);
    }

    /**
     * Three outcomes. Data present means login succeeded. No data but a verification string sends
     * the account and that string to the parent, leaving progress shown. Neither clears progress
     * only.
     */
    private void onVerifySuccess(ConfirmOtpResponseDto response) {

        if (response.getData() != null) {

            // Clearing comes first so the new access token goes into an emptied store.
            preferences.clear();
            preferences.putOnceString("accessToken", response.getData().getAccessToken());
            session.emitUser(
                    new UserSession.UserInfo(
                            response.getData().getUserId(),
                            response.getData().getUser().getName(),
                            phoneNo,
                            response.getData().getUser().getGstin(),
                            response.getStatus().toString(),
                            response.getData().getGstinDetail()
                    )
            );

            // Clear the utm / referrer related attributes here.
            preferences.remove("utm_source");
            preferences.remove("utm_content");
            preferences.remove("utm_campaign");
            preferences.remove("referrerStuffs");

            showProgress(false);

            AnalyticsTracker.sendEvent((BaseActivity) getActivity(), "OTP_Verified",
                    (verificationString == null ? "PhoneLoginSuccess"
                            : "GSPPhoneLoginSuccess"), "");

            ((EApplication) getActivity().getApplication()).resyncAll();
            getParent().onOtpVerified();

        } else if (response.getVerificationString() != null) {
            getParent().onOtpVerificationFailed(response.getAccount(), response.getVerificationString());
        } else {
            showProgress(false);
        }
    }

    private void onResendResponse(BaseResponseDto response) {

    }

    /**
     * Rejects phoneNo unless it has exactly 10 characters (e.g. 9 or 11 characters shows a toast
     * and returns false). Otherwise it resets the timer and boxes and returns true.
     */
    private boolean onResendOtp(Object phoneNo) {

        otpAutoFilled = false;

        if (this.phoneNo == null || this.phoneNo.length() < 10 || this.phoneNo.length() > 10) {
            Toast.makeText(getActivity(), getString(R.string.invalid_phone_no), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Restarts the countdown, empties the four boxes and puts the keys back on the first.
        startResendTimer();
        otpFocusIndex = 0;
        vOtp1.setText("");
        vOtp1.setCursorVisible(true);

        vOtp2.setText("");
        vOtp2.setCursorVisible(true);

        vOtp3.setText("");
        vOtp3.setCursorVisible(true);

        vOtp4.setText("");
        vOtp4.setCursorVisible(true);

        vOtp1.requestFocus();
        vOtp1.setCursorVisible(true);
        return true;
    }

    private void onResendError(Throwable e) {
        logger.handle(this, e);
    }

    /**
     * Hides the placeholder while a box has focus and restores R.string.hint when focus leaves.
     */
    private void setHintOnFocus(final EditText editText) {

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    editText.setHint("");
                } else {
                    editText.setHint(getResources().getString(R.string.hint));
                }
            }
        });

    }


    /**
     * Unregistering here matches the addListener in onCreateView; the flag stops any queued timer
     * tick from updating views.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        OtpBus.getInstance().removeListener(this, 501);
        super.onDestroy();
    }

    /**
     * Progress and the tick button move together: the tick is disabled while a request is shown as
     * in progress.
     */
    private void showProgress(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            mKeyboard.disableTick();
        } else {
            progressBar.setVisibility(View.GONE);
            mKeyboard.enableTick();
        }
    }

    /**
     * Fills the boxes from bus text and sets the index to 4; filling the fourth box lets the
     * shared text watcher start verification.
     */
    private void autoFillOtp(String message) {

        if(message == null || "".equals(message))
            return;

        // The OTP is expected as the first space-separated token of the message.
        final StringTokenizer stringTokenizer = new StringTokenizer(message, " ");
        final int noOfTokens = stringTokenizer.countTokens();
        String otp = "";
        boolean isFound = false;
        // Only the first token is checked: "4821 is your code" yields "4821", while a first token
        // of any length other than four leaves the boxes unchanged.
        if (noOfTokens > 0 && stringTokenizer.hasMoreTokens()) {
            otp = stringTokenizer.nextToken();
            if (otp != null && otp.length() == 4) {
                isFound = true;
            }
        }

        if (!isFound)
            return;

        // The tracking entry masks the digits.
        if (callback != null)
            callback.addEntry("otp_autofilled","***");

        // The length check above guarantees four characters, so indexes 0 to 3 exist.
        final char[] otpChars = otp.toCharArray();
        vOtp1.setText(String.valueOf(otpChars[0]));
        vOtp2.setText(String.valueOf(otpChars[1]));
        vOtp3.setText(String.valueOf(otpChars[2]));
        vOtp4.setText(String.valueOf(otpChars[3]));

        otpFocusIndex = 4;
        otpAutoFilled = true;
    }


    /**
     * Hides the resend link, shows the timer, and ticks once a second starting immediately, so 60
     * shows first and then 59.
     */
    private void startResendTimer() {

        // Skips when the fragment is detached or its view is not built yet, as on the resend path
        // before onActivityCreated.
        if (getActivity() == null || rootView == null || rootView.findViewById(R.id.timer) == null)
            return;

        rootView.findViewById(R.id.resendContainer).setVisibility(View.GONE);
        rootView.findViewById(R.id.timer).setVisibility(View.VISIBLE);

        ((TextView) rootView.findViewById(R.id.timer)).setText(getActivity().getResources().getString(R.string.timer_variable, timerText));

        if (resendTimer != null)
            resendTimer.cancel();
        resendTimer = new Timer();
        // Ticks run on the Timer's background thread, so each view change is posted to the UI
        // thread.
        resendTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // A detached fragment has no activity to post to, so the timer stops itself.
                if (getActivity() == null) {
                    resendTimer.cancel();
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isDestroyed)
                            return;

                        timerSeconds--;
                        timerText = String.valueOf(timerSeconds);

                        if (timerSeconds < 10) {
                            timerText = "0" + String.valueOf(timerSeconds);
                        }

                        // At zero the resend link returns, the count resets to 60 for the next
                        // run, and the timer is cancelled.
                        if (timerSeconds <= 0) {
                            rootView.findViewById(R.id.resendContainer).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.timer).setVisibility(View.GONE);
                            timerSeconds = 60;
                            resendTimer.cancel();
                        } else {
                            ((TextView) rootView.findViewById(R.id.timer)).setText(getActivity().getResources().getString(R.string.timer_variable, timerText));
                        }
                    }
                });

            }
        }, 0, 1000);

    }

    private void hideValidationMessage() {
        otpValidation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEvent(int eventType, Object newValue) {
        // The value is cast to String; a destroyed fragment ignores events that arrive before
        // removeListener.
        if ((eventType == 501) && !isDestroyed) {
            autoFillOtp((String) newValue);
        }
    }



    /**
     * Starts the SMS Retriever client. Success and failure callbacks take no action, so autofill
     * here depends on text arriving through OtpBus.
     */
    private void startSmsRetriever2() {
        Task<Void> task = SmsRetriever.getClient(getContext()).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handleSuccess(aVoid);
            }

            public void handleSuccess(Void v) {
                // No action required here.
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // No action required here.
            }
        });
    }

}
