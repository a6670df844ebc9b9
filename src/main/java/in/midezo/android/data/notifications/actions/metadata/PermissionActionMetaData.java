/*
 * Holds one permission string, with no accessor on this class.
 */
package in.midezo.android.data.notifications.actions.metadata;

public class PermissionActionMetaData {
	String permissionString;
}
