/*
 * Holds a list of AccountDetail entries with no accessor.
 */
package in.midezo.android.data;

import java.util.List;

public class TeamDetailResponse extends BaseResponseDto {

    private List<AccountDetail> accountDetailDtos;
}
