/*
 * Carries a list of EwayBillResponseDto entries together with the last timestamp and last id the
 * server sent.
 */
package in.midezo.android.data;

import java.util.List;

public class EwayBillDetailResponse extends BaseResponseDto {

    List<EwayBillResponseDto> list;

    private Long lastTimestamp;
    private Long lastId;

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public Long getLastId() {
        return lastId;
    }

    public List<EwayBillResponseDto> getList() {
        return list;
    }
}
