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

    // The mode code ("0" road, "10" rail, "20" air, "30" ship) under the other names callers use.

    public String getTransportMode() {
        return getTransportType();
    }

    public String getMode() {
        return getTransportType();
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

    /**
     * The transporter's id (GSTIN); a bill whose code is set, and not "0", has its transporter.
     */
    public String getTransporterCode() {
        return getTransporterId();
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleNo() {
        return getVehicleNumber();
    }

    /**
     * The vehicle entered in Part B, which the driver of a tracked bill drives.
     */
    public String getPartADriver() {
        return getVehicleNumber();
    }

    /**
     * The heading of a Part B entry: its vehicle number, or the transport document number for a
     * mode without a vehicle.
     */
    public String getTitle() {
        return vehicleNumber != null ? vehicleNumber : documentNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * The transporter's document number for this consignment.
     */
    public String getTransporterNumber() {
        return getDocumentNumber();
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

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
