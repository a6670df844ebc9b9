/*
 * Wraps one registration id, serialized as "registrationId", set only through the constructor.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

public class FirebaseTokenDetails {

    @SerializedName("registrationId")
    private String registrationId;

    public FirebaseTokenDetails(String registrationId) {
        this.registrationId = registrationId;
    }
}
