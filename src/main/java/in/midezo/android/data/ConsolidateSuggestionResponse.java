/*
 * One page of e-way bill suggestions with the total result size, page size and page number.
 */
package in.midezo.android.data;

import java.io.Serializable;
import java.util.List;

public class ConsolidateSuggestionResponse extends BaseResponseDto implements Serializable {
    private List<EwayBillResponseDto> ewaybillDtos;
    private int resultSize;
    private int pageSize;
    private int pageNumber;
}
