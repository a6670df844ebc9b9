/*
 * Models one e-way bill as read from the server and keeps it current as operations come back.
 * applyDetails copies transaction, transporter, route, products, QR link, validity and status from
 * an EwaybillDetails. applyOperations does the same from an operations response, then also
 * overwrites number, creation time and creator, and merges tracking and taxable value only when
 * they carry a value. isTransporterPending, isActive, isExpired and isClosed derive a bill's state
 * from transporter details, the consolidated flag, validity and status. A second set of getters
 * returns the same fields under other names.
 */
package in.midezo.android.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.simtracking.TrackingDto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EwayBillResponseDto extends BaseResponseDto implements Serializable {

    /**
     * Values held in status; isClosed counts a bill with STATUS_CANCELLED as closed whatever its
     * validity.
     */
    public static final int STATUS_CANCELLED = 0;
    public static final int STATUS_ACTIVE = 1;

    @NonNull
    private String ewaybillNo;
    @Nullable
    private Long createdAt;

    /**
     * Read by isExpired as milliseconds since the epoch; null counts as expired.
     */
    @Nullable
    private Long validity;

    private String qrcodeUrl;
    @Nullable
    private TransporterDetailDto transporterDetailsDto;
    private int totalTaxableValue;
    private TransactionObjectDto transactionDetailsDto;

    private List<ItemDetailDto> products;

    @SerializedName("auditList")
    private List<AuditList> auditList;

    /**
     * Starts as STATUS_ACTIVE for an instance built through the no-argument constructor;
     * applyDetails and applyOperations replace it.
     */
    private int status = STATUS_ACTIVE;
    private String createdBy;
    private FromToDetail fromToDetail;

    @Nullable
    private TrackingDto trackingDto;

    /**
     * When true, isActive returns false whatever the transporter details hold.
     */
    private boolean isConsolidated;

    public List<AuditList> getAuditLists() {
        return auditList;
    }

    @Nullable
    public TrackingDto getTrackingDto() {
        return trackingDto;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemDetailDto> getProducts() {
        return products;
    }

    public void setProducts(List<ItemDetailDto> products) {
        this.products = products;
    }

    @Nullable
    public TransporterDetailDto getTransporterDetailsDto() {
        return transporterDetailsDto;
    }

    public void setTransporterDetailsDto(@Nullable TransporterDetailDto transporterDetailsDto) {
        this.transporterDetailsDto = transporterDetailsDto;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    @NonNull
    public String getEwaybillNo() {
        return ewaybillNo;
    }

    public Long getValidity() {
        return validity;
    }

    public void setValidity(Long validity) {
        this.validity = validity;
    }

    public void setFromToDetail(FromToDetail fromToDetail) {
        this.fromToDetail = fromToDetail;
    }

    public String getQrCodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public TransactionObjectDto getTransactionDetailsDto() {
        return transactionDetailsDto;
    }

    public void setTransactionDetailsDto(TransactionObjectDto transactionDetailsDto) {
        this.transactionDetailsDto = transactionDetailsDto;
    }

    /**
     * Null and empty both fall back: createdBy null or "" returns defaultValue, while "ops"
     * returns "ops".
     */
    public String getCreatedByOrDefault(String defaultValue) {
        if (TextUtils.isEmpty(this.createdBy)) {
            return defaultValue;
        }
        return this.createdBy;
    }

    /**
     * Dereferences fromToDetail, which deserialization or setFromToDetail must set first;
     * getFromWarehouse has the same precondition.
     */
    public WarehouseObjectDto getToWarehouse() {
        return fromToDetail.getTo();
    }

    public int getTotalTaxableValue() {
        return totalTaxableValue;
    }

    public WarehouseObjectDto getFromWarehouse() {
        return fromToDetail.getFrom();
    }

    public boolean isConsolidated() {
        return isConsolidated;
    }

    /**
     * Prefers the transaction's document date over the creation time. With document date 1000 and
     * createdAt 2000 the result is 1000; with no transaction, or a null document date, it is 2000;
     * with both missing it is null.
     */
    @Nullable
    public Long getDocumentDateOrCreatedAt() {
        if (transactionDetailsDto != null && transactionDetailsDto.getDocumentDate() != null) {
            return transactionDetailsDto.getDocumentDate();
        } else if (getCreatedAt() != null) {
            return getCreatedAt();
        } else {
            return null;
        }
    }

    /**
     * Reads getData().getEwaybillDetails() at each step, so both must be non-null. applyDetails
     * runs first; the lines after it then set validity, status and QR link again with the same
     * values.
     */
    public void applyOperations(EwayBillOperationsResponse operationsResponse) {
        // Update details from the operation response dto
        applyDetails(operationsResponse.getData().getEwaybillDetails());

        // Number, creation time and creator are not copied by applyDetails, so they are taken
        // here.
        ewaybillNo = operationsResponse.getData().getEwaybillDetails().getEwaybillNo();
        createdAt = operationsResponse.getData().getEwaybillDetails().getCreatedAt();
        createdBy = operationsResponse.getData().getEwaybillDetails().getCreatedBy();
        validity = operationsResponse.getData().getEwaybillDetails().getValidity();
        status = operationsResponse.getData().getEwaybillDetails().getStatus();
        qrcodeUrl = operationsResponse.getData().getEwaybillDetails().getQrcodeUrl();

        // A response without tracking keeps the tracking already held.
        if (operationsResponse.getData().getTrackingDto() != null) {
            trackingDto = operationsResponse.getData().getTrackingDto();
        }

        // Zero or below counts as no value: a bill holding 5000 keeps 5000 when the response
        // carries 0, but takes 7000 when it carries 7000.
        if(operationsResponse.getData().getTotalTaxableValue() >0) {
            totalTaxableValue = operationsResponse.getData().getTotalTaxableValue();
        }
    }

    /**
     * Overwrites each copied field, null included, so details that lack products clear the
     * products held.
     */
    public void applyDetails(EwayBillConsolidateResponseDto.EwaybillDetails details) {
        setTransactionDetailsDto(details.getTransactionDetails());
        setTransporterDetailsDto(details.getTransporterDetails());
        setFromToDetail(details.getFromToDetail());
        setProducts(details.getProducts());
        setQrcodeUrl(details.getQrcodeUrl());
        setValidity(details.getValidity());
        setStatus(details.getStatus());
    }

    /**
     * Depends only on the transporter details and the consolidated flag; status and validity are
     * weighed separately by isClosed and isExpired.
     */
    public boolean isActive() {
        return !isTransporterPending() && !isConsolidated();
    }

    /**
     * True only when transporter details exist but their vehicle number is null. With no
     * transporter details, or an empty but non-null number, it is false.
     */
    public boolean isTransporterPending() {
        return getTransporterDetailsDto() != null && getTransporterDetailsDto().getVehicleNumber() == null;
    }

    /**
     * Expired when validity is missing or the current time has reached it: a validity equal to now
     * counts as expired, while one a millisecond later does not.
     */
    public boolean isExpired() {
        return getValidity() == null || !new Date().before(new Date(getValidity()));
    }

    // The names below are the ones the detail screen reads; each gives the field named beside it.

    @NonNull
    public String getEwayBillNo() {
        return getEwaybillNo();
    }

    /**
     * The "to" warehouse, which receives the goods.
     */
    public WarehouseObjectDto getRecipient() {
        return getToWarehouse();
    }

    public TransactionObjectDto getTransaction() {
        return getTransactionDetailsDto();
    }

    public List<ItemDetailDto> getItems() {
        return getProducts();
    }

    @Nullable
    public TransporterDetailDto getTransporter() {
        return getTransporterDetailsDto();
    }

    @Nullable
    public Long getGeneratedDate() {
        return getCreatedAt();
    }

    public String getGeneratedBy(String defaultValue) {
        return getCreatedByOrDefault(defaultValue);
    }

    @Nullable
    public Long getValidUpto() {
        return getValidity();
    }

    public int getTotalValue() {
        return getTotalTaxableValue();
    }

    /**
     * Part A only: the transporter details still lack a vehicle number (see isTransporterPending).
     */
    public boolean isPartA() {
        return isTransporterPending();
    }

    /**
     * Closed means cancelled or expired, as in the closed bills list.
     */
    public boolean isClosed() {
        return status == STATUS_CANCELLED || isExpired();
    }

    /**
     * Same as applyDetails; it leaves number, creation time, creator, tracking and taxable value
     * unchanged.
     */
    public void update(EwayBillConsolidateResponseDto.EwaybillDetails details) {
        applyDetails(details);
    }

    /**
     * One entry of the JSON "auditList": consolidated bill number, transporter, creation time,
     * source warehouse and creator, each returned by a getter named differently from its field.
     */
    public static class AuditList implements Serializable {

        @SerializedName("consolidatedEwaybillNumber")
        @Nullable
        private String consolidatedEwaybillNumber;

        @SerializedName("transporterDetail")
        private TransporterDetailDto transporterDetail;

        @SerializedName("createdAt")
        private Long createdAt;

        @SerializedName("from")
        private WarehouseObjectDto from;

        private String createdBy;

        public WarehouseObjectDto getSource() {
            return from;
        }

        public TransporterDetailDto getTransportDetail() {
            return transporterDetail;
        }

        public String getConsolidatedBillNo() {
            return consolidatedEwaybillNumber;
        }

        public Long getEnteredDate() {
            return createdAt;
        }

        public String getEnteredBy() {
            return createdBy;
        }
    }
}
