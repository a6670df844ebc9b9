/*
 * Response carrying two FeatureListObject lists, internal and external; each stays null when its
 * JSON key is absent.
 */
package in.midezo.android.data;

import java.util.List;

public class FeatureMapResponseDto extends BaseResponseDto {
    private List<FeatureListObject> internalFeatureList;
    private List<FeatureListObject> externalFeatureList;

    public List<FeatureListObject> getExternalFeatureList() {
        return externalFeatureList;
    }

    public List<FeatureListObject> getInternalFeatureList() {
        return internalFeatureList;
    }
}
