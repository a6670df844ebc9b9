/*
 * Device-property upload reply that reports token expiry and the latest uuid from the server.
 */
package in.midezo.android.data;

public class DevicePropsResponseDto extends BaseResponseDto {

    private boolean tokenExpired;

    private String latestUuid;

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public String getLatestUuid() {
        return latestUuid;
    }
}
