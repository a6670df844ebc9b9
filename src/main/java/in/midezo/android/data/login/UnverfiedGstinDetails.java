/*
 * Holds the trade name parsed for an unverified GSTIN, handed out under the name getCompanyName.
 */
package in.midezo.android.data.login;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class UnverfiedGstinDetails implements Serializable {
    /**
     * Nullable
     */
    @Nullable
    private String tradeName;

    @Nullable
    public String getCompanyName() {
        return tradeName;
    }
}
