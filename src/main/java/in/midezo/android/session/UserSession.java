/*
 * Keeps the signed-in user as a BehaviorSubject of UserInfo seeded from Preferences, and saveUser
 * writes every value the subject emits back into Preferences. New values come from emitUser, from
 * restore, and from fetchUser, which loads the user from EwaybillApi through RequestHelper and
 * pushes it via SessionConsumer. Reads split two ways: observeUser and getUserProfile return the
 * subject, while getUser and isLoggedIn read Preferences again on each call. logout only removes
 * the stored userId and emits nothing, so observers keep the last UserInfo.
 */
package in.midezo.android.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.data.login.VerifiedGstinDetailDto;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles any user information stored in the app.
 */
public class UserSession {

    @NonNull
    private final EwaybillApi api;
    @NonNull
    private final RequestHelper networkService;
    @NonNull
    private final Context context;
    /**
     * Not final, but assigned only in the constructor; it replays its latest UserInfo to each new
     * subscriber.
     */
    @NonNull
    private io.reactivex.subjects.BehaviorSubject<UserInfo> userSubject;
    @NonNull
    private final Preferences preferences;

    @SuppressLint("CheckResult")
    public UserSession(@NonNull EwaybillApi api,
                       @NonNull RequestHelper networkService,
                       @NonNull Context context) {
        this.api = api;
        this.context = context;
        this.networkService = networkService;
        // init has to run before loadUser two lines down, since loadUser reads from these
        // preferences.
        preferences = Preferences.getInstance();
        preferences.init(this.context);
        // Seeded with the stored user, so subscribers get a value before any fetch completes.
        userSubject = io.reactivex.subjects.BehaviorSubject.createDefault(loadUser());
        // A BehaviorSubject hands its current value to a new subscriber at once, so the loaded
        // user is written straight back; after that, each onNext is saved on the thread that emits
        // it.
        userSubject.subscribe(this::saveUser);
    }

    /**
     * Collects the key-value pairs and writes them in one putOnceAll call; only the phone number
     * is removed rather than written when isNonEmptyString rejects it, so loadUser later reads
     * null for it.
     */
    private void saveUser(UserInfo userInfo) {
        List<NameValuePair> prefs = new ArrayList<>();
        String phoneNumber = userInfo.getPhoneNumber();
        if (CommonLib.isNonEmptyString(phoneNumber)) {
            prefs.add(new NameValuePair("phoneNumber", phoneNumber));
        } else {
            preferences.removeOnce("phoneNumber");
        }
        prefs.add(new NameValuePair("userName", userInfo.getUserName()));
        prefs.add(new NameValuePair("userGstin", userInfo.getGstin()));
        prefs.add(new NameValuePair("userId", userInfo.getUserId()));
        // Stored as the enum's text; the UserInfo constructor turns it back into the enum with
        // getStatus.
        prefs.add(new NameValuePair("PROPERTY_PHONE_VERIFICATION_STATUS", userInfo.getVerificationStatus().toString()));
        prefs.add(new NameValuePair("PROPERTY_GSTIN_ADDRESS", userInfo.getGstinDetail().getAddress()));
        prefs.add(new NameValuePair("PROPERTY_GSTIN_EMAIL", userInfo.getGstinDetail().getEmail()));
        prefs.add(new NameValuePair("PROPERTY_GSTIN_TRADE_NAME", userInfo.getGstinDetail().getTradeName()));
        prefs.add(new NameValuePair("PROPERTY_GSTIN_GSTIN", userInfo.getGstinDetail().getGstin()));
        // Tags crash reports with the id as text; for example, 42 becomes "42".
        Crashlytics.setUserIdentifier(String.valueOf(userInfo.getUserId()));
        preferences.putOnceAll(prefs);
    }

    @NonNull
    public Observable<UserInfo> observeUser() {
        return userSubject;
    }

    /**
     * The user's profile: the stored user first, then each change (as observeUser).
     */
    @NonNull
    public Observable<UserInfo> getUserProfile() {
        return observeUser();
    }

    /**
     * Builds a fresh UserInfo from Preferences on each call instead of reading the subject, so it
     * shows what saveUser last wrote.
     */
    @NonNull
    public UserInfo getUser() {
        return loadUser();
    }

    /**
     * A stored id of 0 or below counts as logged out; 0 is also the fallback passed when reading
     * userId.
     */
    public boolean isLoggedIn() {
        return loadUser().userId > 0;
    }

    /**
     * Goes through the subject, so saveUser persists the user before onNext returns.
     */
    public void emitUser(@NonNull UserInfo userInfo) {
        userSubject.onNext(userInfo);
    }

    /**
     * A response with a successful login is passed through the UserInfo constructor and then to a
     * SessionConsumer bound to userSubject. The returned value is discarded, hence the CheckResult
     * suppression.
     */
    @SuppressLint("CheckResult")
    public void fetchUser() {
        // Responses without a successfulLoginDto are dropped, so the UserInfo constructor always
        // finds one; a failure goes to Crashlytics and leaves the subject unchanged.
        networkService.singleResponse(context, api.getUser())
                .filter(response -> response.getSuccessfulLoginDto() != null)
                .map(UserInfo::new)
                .doOnSuccess(SessionConsumer.create(userSubject))
                .subscribe(userInfo -> { }, error -> Crashlytics.logException((Throwable) error));
    }

    /**
     * Emits the stored user again, so a returning session starts from what was saved.
     */
    public void restore() {
        // This emission also passes through saveUser, which writes the same values back.
        userSubject.onNext(loadUser());
    }

    /**
     * Only userId is removed, which makes isLoggedIn false; the other keys and the subject's last
     * value remain.
     */
    public void logout() {
        preferences.removeOnce("userId");
    }

    @NonNull
    private UserInfo loadUser() {
        // Read first because whether it is null picks the default verification status below.
        String phoneNumber = preferences.getOnceString("phoneNumber", null);
        // The status default applies only when no status was ever saved: no stored phone gives
        // NOT_INITIATED and a stored phone gives VERIFIED; once saveUser has run, the saved text
        // is used.
        return new UserInfo(preferences.getOnceInt("userId", 0),
                preferences.getOnceString("userName", ""),
                phoneNumber, preferences.getOnceString("userGstin", ""),
                preferences.getOnceString("PROPERTY_PHONE_VERIFICATION_STATUS",
                        (phoneNumber == null ? GSPLoginResponseDto.PhoneVerificationStatus.NOT_INITIATED : GSPLoginResponseDto.PhoneVerificationStatus.VERIFIED).toString()),
                new VerifiedGstinDetailDto(preferences.getOnceString("PROPERTY_GSTIN_ADDRESS", null),
                        preferences.getOnceString("PROPERTY_GSTIN_EMAIL", null),
                        preferences.getOnceString("PROPERTY_GSTIN_TRADE_NAME", null),
                        preferences.getOnceString("PROPERTY_GSTIN_GSTIN", "")));
    }

    /**
     * A snapshot of one user, built either from stored strings or from a login response.
     */
    public static class UserInfo {

        private int userId;
        @NonNull
        private String userName;
        @Nullable
        private String phoneNumber;
        @NonNull
        private GSPLoginResponseDto.PhoneVerificationStatus verificationStatus;
        @NonNull
        private String gstin;
        private VerifiedGstinDetailDto gstinDetail;

        public UserInfo(int userId,
                        @NonNull String userName,
                        @Nullable String phoneNumber,
                        @NonNull String gstin,
                        @NonNull String verificationStatus,
                        @NonNull VerifiedGstinDetailDto verifiedGstinDetailDto) {
            this.userId = userId;
            this.userName = userName;
            this.phoneNumber = phoneNumber;
            this.gstin = gstin;
            // The status arrives as text and getStatus maps it to the enum.
            this.verificationStatus = GSPLoginResponseDto.PhoneVerificationStatus.getStatus(verificationStatus);
            this.gstinDetail = verifiedGstinDetailDto;
        }

        /**
         * Without a successfulLoginDto, every field keeps its default: userId 0 and the rest null.
         */
        public UserInfo(GSPLoginResponseDto gspLoginResponseDto) {
            if (gspLoginResponseDto.getSuccessfulLoginDto() != null) {
                this.userId = gspLoginResponseDto.getSuccessfulLoginDto().getUserId();
                this.userName = gspLoginResponseDto.getSuccessfulLoginDto().getGspDto().getUserName();
                this.phoneNumber = gspLoginResponseDto.getSuccessfulLoginDto().getPhoneNumber();
                this.gstin = gspLoginResponseDto.getSuccessfulLoginDto().getGspDto().getGstin();
                this.verificationStatus = gspLoginResponseDto.getPhoneVerificationStatus();
                this.gstinDetail = gspLoginResponseDto.getSuccessfulLoginDto().getGstinDetail();
            }
        }

        public int getUserId() {
            return userId;
        }

        @NonNull
        public String getUserName() {
            return userName;
        }

        /**
         * Second name for getUserName.
         */
        @NonNull
        public String getName() {
            return getUserName();
        }

        @Nullable
        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * The mobile number the user verified, or null.
         */
        @Nullable
        public String getMobile() {
            return getPhoneNumber();
        }

        @NonNull
        public GSPLoginResponseDto.PhoneVerificationStatus getVerificationStatus() {
            return verificationStatus;
        }

        /**
         * Same value as getVerificationStatus.
         */
        @NonNull
        public GSPLoginResponseDto.PhoneVerificationStatus getPhoneVerificationStatus() {
            return getVerificationStatus();
        }

        @NonNull
        public String getGstin() {
            return gstin;
        }

        @NonNull
        public VerifiedGstinDetailDto getGstinDetail() {
            return gstinDetail;
        }

        /**
         * Same as getGstinDetail.
         */
        @NonNull
        public VerifiedGstinDetailDto getDetails() {
            return gstinDetail;
        }

    }

}
