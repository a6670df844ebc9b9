/*
 * Serializable packet of device property data with its ids and timestamp. Gson maps each field to
 * its own name, except roleId, which maps to role_id.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DevicePropsObject implements Serializable {
    private int uid;
    /**
     * A long, so millisecond epoch values fit.
     */
    private long timestamp;
    private int packetNumber;
    private String deviceId;
    private String data;
    /**
     * Gson reads and writes this only under the JSON key role_id; the class gives it no accessor.
     */
    @SerializedName("role_id")
    private int roleId;
    /**
     * Gson uses the key first for this flag, while the accessors are isFirst and setFirst.
     */
    private boolean first;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPacketNumber() {
        return packetNumber;
    }

    public void setPacketNumber(int packetNumber) {
        this.packetNumber = packetNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

}
