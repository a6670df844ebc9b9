/*
 * Response body that adds one uuid string, read through getUuid, to the base response fields.
 */
package in.midezo.android.data;

public class UpdateUuidResponseDto extends BaseResponseDto {
    String uuid;

    public String getUuid() {
        return uuid;
    }
}
