/*
 * Reply that nests a ConfigDto under the key config.
 */
package in.midezo.android.data;

public class ConfigResponseDto extends BaseResponseDto {

    private ConfigDto config;

    public ConfigDto getConfig() {
        return config;
    }
}
