/*
 * Wraps a list of ItemDetailDto entries given at construction.
 */
package in.midezo.android.data;

import java.util.List;

public class ProductListDto {

    private List<ItemDetailDto> list;

    public ProductListDto(List<ItemDetailDto> list) {
        this.list = list;
    }
}
