package in.midezo.android.data;

import java.io.Serializable;

/**
 * Carries only the download URL on top of the base response fields.
 */
public class EwaybillShareResponse extends BaseResponseDto implements Serializable {

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * What is shared is the link to the bill.
     */
    public String getShareText() {
        return getDownloadUrl();
    }
}
