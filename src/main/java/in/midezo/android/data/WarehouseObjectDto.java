/*
 * Warehouse record that keeps its id, GSTIN and type itself and keeps every other attribute in a
 * nested GstinDetails object, which its getters and setters read and write. Each accessor maps
 * onto one details field: address, name and company name share the details name, city is address
 * line one, state is address line two, and pincode and place share the details place. The state
 * code sits in the details state field, and getStateName turns it into a display name through the
 * application's config map.
 */
package in.midezo.android.data;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import in.midezo.android.EApplication;

import java.io.Serializable;

public class WarehouseObjectDto extends BaseResponseDto implements Serializable {

    private Integer id;

    private String gstin;

    /**
     * Starts as an empty object so the setters can write into it before any response is parsed;
     * every delegating accessor below needs it non-null, and a JSON null under this key replaces
     * it with null.
     */
    @SerializedName("gstinDetails")
    @Nullable
    private GstinDetails gstinDetails = new GstinDetails();

    @Nullable
    public GstinDetails getGstinDetails() {
        return gstinDetails;
    }

    public Integer getId() {
        return id;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    /**
     * Returns the details pin under an id name; setGstinDetailsId writes the same field.
     */
    public Integer getGstinDetailsId() {
        return gstinDetails.getPin();
    }

    public void setGstinDetailsId(int gstinDetailsId) {
        gstinDetails.setPin(gstinDetailsId);
    }

    /**
     * Looks the state code up in the config's state-name map and casts the value to String; a code
     * the map does not hold gives null.
     */
    public String getStateName() {
        return (String) EApplication.getInstance().getConfig().getStateNames().get(getStateCode());
    }

    public void setLegalName(String state) {
        gstinDetails.setState(state);
    }

    /**
     * Returns the details name, which setAddress writes and getName and getCompanyName also
     * return.
     */
    @Nullable
    public String getAddress() {
        return gstinDetails.getName();
    }

    public void setAddress(String address) {
        gstinDetails.setName(address);
    }

    /**
     * City is kept in address line one of the details.
     */
    public String getCity() {
        return gstinDetails.getAddressLineOne();
    }

    public void setCity(String city) {
        gstinDetails.setAddressLineOne(city);
    }

    /**
     * The place (town or district) shown with the state on a bill.
     */
    public String getPlace() {
        return gstinDetails.getPlace();
    }

    /**
     * The warehouse's name, which getAddress also gives and the lists show as the heading.
     */
    @Nullable
    public String getName() {
        return getAddress();
    }

    @Nullable
    public String getCompanyName() {
        return getAddress();
    }

    /**
     * State is kept in address line two, separate from the state code held in the details state
     * field.
     */
    public String getState() {
        return gstinDetails.getAddressLineTwo();
    }

    public void setState(String state) {
        gstinDetails.setAddressLineTwo(state);
    }

    /**
     * Reads the same details place field as getPlace, which setPincode writes.
     */
    public String getPincode() {
        return gstinDetails.getPlace();
    }

    public void setPincode(String pincode) {
        gstinDetails.setPlace(pincode);
    }

    /**
     * Reads the state field of the details, which setLegalName, setLegalNameAlt and setStateCode
     * write.
     */
    public String getStateCode() {
        return gstinDetails.getState();
    }

    /**
     * Writes the same details state field as setLegalName.
     */
    public void setLegalNameAlt(String state) {
        gstinDetails.setState(state);
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    /**
     * Writes the code both to the details state field, which getStateCode reads, and to the
     * details warehouse-state field.
     */
    public void setStateCode(String stateCode) {
        gstinDetails.setState(stateCode);
        gstinDetails.setWarehouseState(stateCode);
    }
}
