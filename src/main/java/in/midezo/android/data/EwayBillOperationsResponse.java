/*
 * Holds the outcome of an operation on one e-way bill. Data carries the updated bill details plus
 * optional tracking, audit entries, taxable value, consolidation flag and creator.
 * EwayBillResponseDto.applyOperations reads getEwaybillDetails, getTrackingDto and
 * getTotalTaxableValue from it.
 */
package in.midezo.android.data;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.simtracking.TrackingDto;

import java.io.Serializable;
import java.util.List;

public class EwayBillOperationsResponse extends BaseResponseDto implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        /**
         * A primitive int, so a missing key gives 0, which applyOperations treats as no new value.
         */
        @Nullable
        private int totalTaxableValue;

        @Nullable
        private boolean isConsolidated;

        @Nullable
        private String createdBy;

        @SerializedName("auditList")
        @Nullable
        private List<EwayBillResponseDto.AuditList> auditList;

        /**
         * When null, applyOperations keeps the tracking the bill already holds.
         */
        @Nullable
        private TrackingDto trackingDto;

        @SerializedName("ewaybillDetails")
        private EwayBillConsolidateResponseDto.EwaybillDetails ewaybillDetails;

        public EwayBillConsolidateResponseDto.EwaybillDetails getEwaybillDetails() {
            return ewaybillDetails;
        }

        /**
         * getEwayBillDetail and getResult both return the same object as getEwaybillDetails.
         */
        public EwayBillConsolidateResponseDto.EwaybillDetails getEwayBillDetail() {
            return getEwaybillDetails();
        }

        /**
         * The bill the operation was applied to; its id is the bill number.
         */
        public EwayBillConsolidateResponseDto.EwaybillDetails getResult() {
            return getEwaybillDetails();
        }

        @Nullable
        public TrackingDto getTrackingDto() {
            return trackingDto;
        }

        @Nullable
        public int getTotalTaxableValue() {
            return totalTaxableValue;
        }
    }
}
