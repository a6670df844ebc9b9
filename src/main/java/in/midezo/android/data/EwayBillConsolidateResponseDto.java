/*
 * Holds a consolidated e-way bill response: a Data object pairing one EwaybillDetails with a list
 * of EwayBillResponseDto bills. Three helpers walk that list in order and collect a value from
 * each bill: vehicle numbers from the transporter details, a map from each source warehouse's
 * state code to its state name, and the first non-empty transport type. Each helper dereferences
 * getData() and its bill list, so both must be present before any of them is called.
 * EwaybillDetails is also read by EwayBillOperationsResponse and copied into a bill by
 * EwayBillResponseDto.applyDetails.
 */
package in.midezo.android.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import in.midezo.android.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EwayBillConsolidateResponseDto extends BaseResponseDto implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Collects the vehicle number of each bill in list order, skipping bills with no transporter
     * details or an empty number. Duplicates are kept, so two bills on one vehicle give that
     * number twice, and an empty bill list gives an empty result.
     */
    public ArrayList<String> getHsnCodes() {
        ArrayList<String> hsnCodeList = new ArrayList<>();
        for (EwayBillResponseDto ewayBillResponseDto : getData().getEwaybills()) {
            if (ewayBillResponseDto.getTransporterDetailsDto() != null && !TextUtils.isEmpty(ewayBillResponseDto.getTransporterDetailsDto().getVehicleNumber())) {
                hsnCodeList.add(ewayBillResponseDto.getTransporterDetailsDto().getVehicleNumber());
            }
        }
        return hsnCodeList;
    }

    /**
     * Keys are source-warehouse state codes and values are their state names. A bill is skipped
     * when it has no source warehouse or its state name fails AppUtils.isValidString. Each bill's
     * getFromWarehouse reads its fromToDetail, so every bill needs one. When two bills share a
     * state code, the later bill's name replaces the earlier one.
     */
    public HashMap<String, String> getTransactionWarehouseMap() {
        HashMap<String, String> map = new HashMap<>();
        List<EwayBillResponseDto> ewaybillResponseDtoList = getData().getEwaybills();

        for (int i = 0; i < ewaybillResponseDtoList.size(); i++) {
            EwayBillResponseDto ewaybillResponseDto = ewaybillResponseDtoList.get(i);
            if (ewaybillResponseDto.getFromWarehouse() != null &&
                    AppUtils.isValidString(ewaybillResponseDto.getFromWarehouse().getStateName())) {
                String warehouseName = ewaybillResponseDto.getFromWarehouse().getStateName();
                map.put(ewaybillResponseDto.getFromWarehouse().getStateCode(), warehouseName);
            }

        }
        return map;
    }

    /**
     * Returns the transport type of the first bill, in list order, whose transporter details carry
     * a non-empty one. Returns null when no bill does or the list is empty.
     */
    @Nullable
    public String getFirstCreatedBy() {
        for (EwayBillResponseDto ewaybillResponseDto : getData().ewaybills) {
            if (ewaybillResponseDto.getTransporterDetailsDto() != null
                    && !TextUtils.isEmpty(ewaybillResponseDto.getTransporterDetailsDto().getTransportType())) {
                return ewaybillResponseDto.getTransporterDetailsDto().getTransportType();
            }
        }
        return null;
    }

    public static class Data implements Serializable {
        @SerializedName("ewaybillDetails")
        private EwaybillDetails ewaybillDetails;
        @SerializedName("ewaybills")
        private List<EwayBillResponseDto> ewaybills = null;

        public EwaybillDetails getEwaybillDetails() {
            return ewaybillDetails;
        }

        public List<EwayBillResponseDto> getEwaybills() {
            return ewaybills;
        }

        /**
         * The consolidated bill itself.
         */
        public EwaybillDetails getEwayBill() {
            return getEwaybillDetails();
        }

        /**
         * The bills it covers.
         */
        public List<EwayBillResponseDto> getEwayBills() {
            return getEwaybills();
        }

        /**
         * Needs both ewaybillDetails and its fromToDetail to be non-null, and gives the source
         * warehouse of ewaybillDetails rather than of any listed bill.
         */
        public WarehouseObjectDto getFromWarehouse() {
            return getEwaybillDetails().getFromToDetail().getFrom();
        }

        /**
         * Reads the field directly and passes the Long through, null included; only
         * ewaybillDetails itself must be set.
         */
        public Long getEwayBillDate() {
            return ewaybillDetails.getCreatedAt();
        }
    }

    /**
     * Fields of one bill as sent under "ewaybillDetails". status, createdAt and validity are
     * boxed, so a missing key leaves null rather than zero.
     */
    public static class EwaybillDetails implements Serializable {
        @SerializedName("ewaybillNo")
        private String ewaybillNo;
        @SerializedName("status")
        private Integer status;
        @SerializedName("createdBy")
        private String createdBy;
        @SerializedName("transactionDetailsDto")
        private TransactionObjectDto transactionDetailsDto;
        @SerializedName("transporterDetailsDto")
        private TransporterDetailDto transporterDetailsDto;
        @SerializedName("fromToDetail")
        private FromToDetail fromToDetail;
        @SerializedName("products")
        private List<ItemDetailDto> products = null;
        @SerializedName("createdAt")
        private Long createdAt;
        @SerializedName("code")
        private Integer code;
        /**
         * Has no SerializedName, so Gson matches it to the JSON key "qrcodeUrl" by field name;
         * renaming the field changes that key.
         */
        private String qrcodeUrl;
        @SerializedName("validity")
        private Long validity;

        public String getCreatedBy() {
            return createdBy;
        }

        public String getEwaybillNo() {
            return ewaybillNo;
        }

        public String getEwayBillNumber() {
            return getEwaybillNo();
        }

        /**
         * getEwayBillNumber and getId both return ewaybillNo, so the bill number serves as this
         * object's id.
         */
        public String getId() {
            return getEwaybillNo();
        }

        /**
         * May be null; EwayBillResponseDto.applyDetails unboxes this value into its int status, so
         * details passed there must carry one.
         */
        public Integer getStatus() {
            return status;
        }

        public TransactionObjectDto getTransactionDetails() {
            return transactionDetailsDto;
        }

        public TransporterDetailDto getTransporterDetails() {
            return transporterDetailsDto;
        }

        /**
         * The transporter and vehicle carrying the goods.
         */
        public TransporterDetailDto getVehicleDetails() {
            return getTransporterDetails();
        }

        public FromToDetail getFromToDetail() {
            return fromToDetail;
        }

        public List<ItemDetailDto> getProducts() {
            return products;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public String getQrCode() {
            return getQrcodeUrl();
        }

        public Long getValidity() {
            return validity;
        }
    }
}
