/*
 * Response holding a map from string keys to integer distances.
 */
package in.midezo.android.data;

import java.util.Map;

public class PinCodeToDistanceResponseDto extends BaseResponseDto{

    Map<String, Integer> distanceMap;

    public Map<String, Integer> getDistanceMap() {
        return distanceMap;
    }
}
