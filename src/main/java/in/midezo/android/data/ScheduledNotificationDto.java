/*
 * Holds one scheduled notification's id, content and whether it may be dismissed, with read-only
 * getters.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class ScheduledNotificationDto extends BaseResponseDto implements Serializable {
    private boolean isDismissible;
    private String content;
    private long id;

    public boolean isDismissible() {
        return isDismissible;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }
}
