/*
 * Carries a vehicle number, a user id and an e-way bill number in private fields with no
 * accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class EwayBillVehicleUpdateRequest implements Serializable {

    private String vehicleNumber;
    private int userId;
    private String ewaybillNumber;
}
