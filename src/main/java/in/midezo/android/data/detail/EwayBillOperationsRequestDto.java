/*
 * Request body for an e-way bill operation: a type string plus a data object holding the bill
 * numbers and the operation's parameters. The outer setters each forward to the one Data instance
 * created with the request, so callers can fill the body at either level. The typed constructor
 * stores the enum constant's name as the type, while the no-arg constructor leaves the type null
 * until setType is called.
 */
package in.midezo.android.data.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EwayBillOperationsRequestDto implements Serializable {

    /**
     * Created with the request and no setter replaces it, so every forwarding setter writes into
     * this same object.
     */
    @SerializedName("data")
    private Data data = new Data();

    @SerializedName("type")
    private String type;

    public EwayBillOperationsRequestDto() {
    }

    public EwayBillOperationsRequestDto(EwayBillOperationType type) {
        // Runs the no-arg constructor first, then stores type.toString(), which for this enum is
        // the constant's name, e.g. UPDATE_VEHICLE; a null argument throws a NullPointerException
        // here.
        this();
        this.type = type.toString();
    }

    public void setRemarks(String remarks) {
        getData().setRemarks(remarks);
    }

    public void setReason(String reason) {
        getData().setReason(reason);
    }

    public void setType(String type){
        this.type=type;
    }

    public Data getData() {
        return data;
    }

    /**
     * Returns the same object as getData.
     */
    public Data getDetails() {
        return getData();
    }

    public void setFromState(String fromState){
        getData().setFromState(fromState);
    }

    public void setEWayBillNumberList(List<Long> eWayBillNumberList) {
        getData().setEWayBillNumberList(eWayBillNumberList);
    }

    public void setVehicleNo(String vehicleNo) {
        getData().setVehicleNo(vehicleNo);
    }

    /**
     * Forwards to Data; passing null clears the mode, and Gson by default then leaves the key out
     * of the JSON.
     */
    public void setTransportationMode(Integer transportationMode) {
        getData().setTransportationMode(transportationMode);
    }

    public void setTransporterDocumentNo(String transporterDocumentNo) {
        getData().setTransporterDocumentNo(transporterDocumentNo);
    }

    public void setTransporterDocumentDate(Long transporterDocumentDate) {
        getData().setTransporterDocumentDate(transporterDocumentDate);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing request, and
     * Java serialization of a Data also writes that request.
     */
    public class Data implements Serializable{


        /**
         * Starts null; with Gson's default of omitting nulls, a request whose list is never set
         * sends no eWayBillNumberList key.
         */
        @SerializedName("eWayBillNumberList")
        private List<Long> eWayBillNumberList = null;
        private Integer extnRsnCode;
        private String extnRemarks;
        private Long remainingDistance;
        @SerializedName("fromState")
        private String fromState;
        private String fromPlace;
        private String fromStateCode;
        @SerializedName("vehicleNo")
        private String vehicleNo;
        @SerializedName("transportationMode")
        private Integer transportationMode;
        @SerializedName("transporterDocumentNo")
        private String transporterDocumentNo;
        private String transporterId;
        @SerializedName("transporterDocumentDate")
        private Long transporterDocumentDate;
        @SerializedName("reason")
        private String reason;
        @SerializedName("remarks")
        private String remarks;
        private String rsnCode;
        private String rsnRemarks;

        public void setExtnRsnCode(Integer extnRsnCode) {
            this.extnRsnCode = extnRsnCode;
        }

        public void setFromStateCode(String fromStateCode) {
            this.fromStateCode = fromStateCode;
        }

        public void setExtnRemarks(String extnRemarks) {
            this.extnRemarks = extnRemarks;
        }

        public void setRemainingDistance(Long remainingDistance) {
            this.remainingDistance = remainingDistance;
        }

        public void setFromState(String fromState) {
            this.fromState = fromState;
        }

        public void setFromPlace(String fromPlace) {
            this.fromPlace = fromPlace;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setTransportationMode(Integer transportationMode) {
            this.transportationMode = transportationMode;
        }

        /**
         * Takes a primitive int and autoboxes it into transportationMode, so unlike
         * setTransportationMode it cannot clear the field with null.
         */
        public void setModeOfTransport(int modeOfTransport) {
            setTransportationMode(modeOfTransport);
        }

        public void setTransporterId(String transporterId) {
            this.transporterId = transporterId;
        }

        public void setTransporterDocumentNo(String transporterDocumentNo) {
            this.transporterDocumentNo = transporterDocumentNo;
        }

        public void setTransporterDocumentDate(Long transporterDocumentDate) {
            this.transporterDocumentDate = transporterDocumentDate;
        }

        public void setEWayBillNumberList(List<Long> eWayBillNumberList) {
            this.eWayBillNumberList = eWayBillNumberList;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
