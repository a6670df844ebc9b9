/*
 * Sets the package-visible networkClient field on a DevicePropsUploadService from outside the
 * class.
 */
package in.midezo.android.utils.deviceProps;

import in.midezo.android.network.RequestHelper;

public final class DevicePropsUploadInjector  {

    public static void injectNetworkHelper(DevicePropsUploadService instance,
                                           RequestHelper networkClient) {
        instance.networkClient = networkClient;
    }

}
