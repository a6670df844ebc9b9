/*
 * Holds a transaction type plus two string-to-string maps read from JSON "subType" and
 * "documentType"; it exposes no accessors.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class TransactionSuggestionDto implements Serializable {

    private Integer transactionType;

    @SerializedName("subType")
    private Map<String, String> transactionTypeToSubTypeMap;

    @SerializedName("documentType")
    private Map<String, String> transactionTypeToDocumentTypeMap;
}
