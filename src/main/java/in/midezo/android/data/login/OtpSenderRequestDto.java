package in.midezo.android.data.login;

import java.io.Serializable;

/**
 * Asks for an OTP to be sent, with the utm and referrer values attached. All fields are final and
 * set only by the constructor. Any of them may be null, and Gson's default settings then omit it.
 */
public class OtpSenderRequestDto implements Serializable {

    private final String phoneNumber;

    private final String utmSource;

    private final String utmContent;

    private final String utmCampaign;

    private final String referrerStuffs;

    /**
     * Creates Otp sender request dto
     *
     * @param phoneNumber       phone number
     * @param utmSource         utm source
     * @param utmContent        utm content
     * @param utmCampaign       utm Campaign
     * @param referrerStuffs    referrer data
     */
    public OtpSenderRequestDto(String phoneNumber, String utmSource, String utmContent, String utmCampaign, String referrerStuffs) {
        this.phoneNumber = phoneNumber;
        this.utmSource = utmSource;
        this.utmContent = utmContent;
        this.utmCampaign = utmCampaign;
        this.referrerStuffs = referrerStuffs;
    }

}
