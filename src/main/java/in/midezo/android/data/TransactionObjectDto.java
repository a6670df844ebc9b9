/*
 * Holds a bill's transaction: type and subtype codes, document type, number and date, all boxed so
 * absent values stay null.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionObjectDto implements Serializable {

    /**
     * Exchanged as JSON "subType"; getSubTransactionType returns the same value.
     */
    @SerializedName("subType")
    private Integer transactionSubType;
    private Integer transactionType;
    private Integer documentType;
    private String documentNumber;
    /**
     * EwayBillResponseDto.getDocumentDateOrCreatedAt prefers this date over the creation time
     * whenever it is non-null.
     */
    private Long documentDate;

    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public Integer getTransactionSubType() {
        return transactionSubType;
    }

    public void setTransactionSubType(Integer transactionSubType) {
        this.transactionSubType = transactionSubType;
    }

    public Integer getSubTransactionType() {
        return getTransactionSubType();
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * The invoice is the transaction's document, so this is its document number.
     */
    public String getInvoiceNumber() {
        return getDocumentNumber();
    }

    public Long getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Long documentDate) {
        this.documentDate = documentDate;
    }
}
