/*
 * Response whose JSON "list" is read into a list of ItemDetailDto entries.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HsnSuggestionsResponseDto extends BaseResponseDto implements Serializable {

    @SerializedName("list")
    private List<ItemDetailDto> productCodesDtoList;

    public List<ItemDetailDto> getProductCodesDtoList() {
        return productCodesDtoList;
    }
}
