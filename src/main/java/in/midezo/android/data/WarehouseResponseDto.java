/*
 * Response body carrying one warehouse record, with the body code also readable through
 * getStatusCode.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class WarehouseResponseDto extends BaseResponseDto implements Serializable {

    private WarehouseObjectDto warehouse;

    public WarehouseObjectDto getWarehouse() {
        return warehouse;
    }

    /**
     * The body code (0 on success), as getCode.
     */
    public int getStatusCode() {
        return getCode();
    }

}
