/*
 * Response wrapping a list of AccountDetail objects alongside the inherited code and message.
 */
package in.midezo.android.data;

import java.io.Serializable;
import java.util.List;

public class AccountDetailResponse extends BaseResponseDto implements Serializable {

    private List<AccountDetail> accountDetailDtos;
}
