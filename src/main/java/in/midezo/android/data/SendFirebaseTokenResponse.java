/*
 * Response type adding nothing to BaseResponseDto beyond being Serializable.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class SendFirebaseTokenResponse extends BaseResponseDto implements Serializable {
}
