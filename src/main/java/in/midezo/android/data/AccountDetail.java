/*
 * Serializable account summary with no accessors.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountDetail implements Serializable{
    /**
     * Gson accepts either key accountId or id when reading, and writes accountId.
     */
    @SerializedName(value = "accountId",alternate = "id")
    private int accountId;
    private String gstin;
    private String userName;
}
