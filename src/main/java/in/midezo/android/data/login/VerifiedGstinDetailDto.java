/*
 * Immutable record of a verified GSTIN: address, email and trade name, any of which may be null,
 * plus the GSTIN itself, which is marked non-null. All four fields are final and set only by the
 * constructor, and each is read by a plain getter.
 */
package in.midezo.android.data.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class VerifiedGstinDetailDto implements Serializable {

    /**
     * Nullable
     */
    @Nullable
    private final String address;

    /**
     * Nullable
     */
    @Nullable
    private final String email;

    /**
     * Nullable
     */
    @Nullable
    private final String tradeName;

    /**
     * Non null
     */
    @NonNull
    private final String gstin;

    /**
     * The nullness annotations are checked by lint, not at run time, so a null gstin passed here
     * is stored as is.
     */
    public VerifiedGstinDetailDto(@Nullable String address, @Nullable String email,
                                  @Nullable String tradeName,
                                  @NonNull String gstin) {
        this.address = address;
        this.email = email;
        this.tradeName = tradeName;
        this.gstin = gstin;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getTradeName() {
        return tradeName;
    }

    @NonNull
    public String getGstin() {
        return gstin;
    }
}
