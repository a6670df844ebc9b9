/*
 * Response body that adds a preferred language, a phone number and account details to the base
 * response fields.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class UserResponseDto extends BaseResponseDto implements Serializable {
    String preferredLang;
    String phoneNumber;
    AccountDetailResponse accountDetailListDto;
}
