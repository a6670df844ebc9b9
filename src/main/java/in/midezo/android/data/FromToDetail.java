/*
 * Pairs the source and destination warehouses of a bill, read from JSON "from" and "to";
 * package-private, so only this package uses it.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class FromToDetail implements Serializable{

    @SerializedName("from")
    private WarehouseObjectDto from;
    @SerializedName("to")
    private WarehouseObjectDto to;

    public WarehouseObjectDto getFrom() {
        return from;
    }

    public WarehouseObjectDto getTo() {
        return to;
    }
}
