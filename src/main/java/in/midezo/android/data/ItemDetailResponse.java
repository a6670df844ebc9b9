/*
 * Holds a package-private list of ItemDetailDto entries with no accessor.
 */
package in.midezo.android.data;

import java.util.List;

public class ItemDetailResponse extends BaseResponseDto {


	List<ItemDetailDto> itemDetailDtoList;
}
