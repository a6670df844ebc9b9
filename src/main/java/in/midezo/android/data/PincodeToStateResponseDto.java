/*
 * Holds four location strings; only stateCode has a getter.
 */
package in.midezo.android.data;

public class PincodeToStateResponseDto extends BaseResponseDto {

    private String districtName, regionName,state,stateCode;

    public String getStateCode() {
        return stateCode;
    }
}
