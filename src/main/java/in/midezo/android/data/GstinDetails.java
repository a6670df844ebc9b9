/*
 * Holds a GSTIN holder's name, address lines, pin, state, warehouse state and place as a
 * Serializable bean that Gson reads and writes.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GstinDetails implements Serializable {

    private String name;

    /**
     * Gson reads the pin from "pin", "pinCode" or "pincode" and writes it as "pin"; when several
     * appear, the last one parsed wins. Boxed, so a missing pin stays null.
     */
    @SerializedName(alternate = {"pinCode", "pincode"}, value = "pin")
    private Integer pin;

    /**
     * Read from "addressLineOne" or "addressLine1" and written as "addressLineOne"; addressLineTwo
     * follows the same pattern with "addressLine2".
     */
    @SerializedName(alternate = "addressLine1", value = "addressLineOne")
    private String addressLineOne;

    @SerializedName(alternate = "addressLine2", value = "addressLineTwo")
    private String addressLineTwo;

    private String state;

    /**
     * Has a setter but no getter in this class.
     */
    private String warehouseState;

    private String place;

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setWarehouseState(String warehouseState) {
        this.warehouseState = warehouseState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
