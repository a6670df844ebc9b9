/*
 * Request-side pair of warehouse ids as strings, written to JSON as "from" and "to". It offers
 * setters but no getters, so values only flow in.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FromToDto implements Serializable {

    @SerializedName("from")
    private String fromWarehouseId;
    @SerializedName("to")
    private String toWarehouseId;

    public void setFromWarehouseId(String fromWarehouseId) {
        this.fromWarehouseId = fromWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }
}
