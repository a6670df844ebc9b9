/*
 * Names which background job a START_SERVICE action triggers; NotificationUtils maps each type to
 * an application call.
 */
package in.midezo.android.data.notifications.actions.metadata;

public class ServiceStartActionMetaData {
	public enum ServiceType {
		APP_CONFIG_SERVICE,
		DEVICE_PROP_DB_SERVICE,
		DEVICE_PROP_UPLOAD_SERVICE,
		TRACKING,
	}

	ServiceType serviceType;

	public ServiceType getServiceType() {
		return serviceType;
	}
}
