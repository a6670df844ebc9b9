package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransporterDetailDto implements Serializable {

    /**
     * The JSON key "type" fills transportType, and "gstin" fills transporterId.
     */
    @SerializedName("type")
    private String transportType;
    @SerializedName("gstin")
    private String transporterId;
    private String vehicleNumber;
    private String documentNumber;
    /**
     * This is boxed, so it stays null when no date was sent.
     */
    private Long documentDate;
    private String transporterName;
    private String vehicleType;
    /**
     * This is a primitive, so a missing JSON value reads as 0.
     */
    private int distance;
    private long truckAddTime;

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    /**
     * This boxes the primitive field, so it never returns null.
     */
    public Integer getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(String transporterId) {
        this.transporterId = transporterId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Long getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Long documentDate) {
        this.documentDate = documentDate;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
