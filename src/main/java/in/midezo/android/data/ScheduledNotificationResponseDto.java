/*
 * Response wrapping one ScheduledNotificationDto, left null when the JSON lacks it.
 */
package in.midezo.android.data;

public class ScheduledNotificationResponseDto extends BaseResponseDto {
    private ScheduledNotificationDto scheduledNotificationDto;

    public ScheduledNotificationDto getScheduledNotificationDto() {
        return scheduledNotificationDto;
    }
}
