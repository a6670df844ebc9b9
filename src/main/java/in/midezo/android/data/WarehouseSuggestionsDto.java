/*
 * Response body holding the warehouse suggestions parsed from the JSON key warehouses; the list
 * stays null when that key is absent.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WarehouseSuggestionsDto extends BaseResponseDto implements Serializable {
    public List<WarehouseObjectDto> getWarehouseSuggestionList() {
        return warehouseSuggestionList;
    }

    @SerializedName("warehouses")
    private List<WarehouseObjectDto> warehouseSuggestionList;
}
