/*
 * Response body wrapping the details of an unverified GSTIN; the details object is null when the
 * response lacks the gstinDetail key, so callers of either getter must check it before use.
 */
package in.midezo.android.data.login;

import android.support.annotation.Nullable;

import in.midezo.android.data.BaseResponseDto;

public class UnverifiedGstinDetailsResponseDto extends BaseResponseDto {

    /**
     * Nullable
     */
    @Nullable
    private UnverfiedGstinDetails gstinDetail;

    @Nullable
    public UnverfiedGstinDetails getGstinDetail() {
        return gstinDetail;
    }

    /**
     * Same as getGstinDetail.
     */
    @Nullable
    public UnverfiedGstinDetails getDetails() {
        return gstinDetail;
    }

}
