/*
 * Reply holding a fresh config and feature map alongside the inherited code and message.
 */
package in.midezo.android.data;

public class ChangeLanguageResponse extends BaseResponseDto {
    ConfigResponseDto config;
    FeatureMapResponseDto featureMap;

    public ConfigResponseDto getConfig() {
        return config;
    }

    public FeatureMapResponseDto getFeatureMap() {
        return featureMap;
    }
}
