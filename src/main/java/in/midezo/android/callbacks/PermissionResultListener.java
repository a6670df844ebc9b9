/*
 * Receives a request code with the permissions asked for and their grant results; neither array
 * may be null.
 */
package in.midezo.android.callbacks;

import android.support.annotation.NonNull;

public interface PermissionResultListener {
    void onPermissionResult(int requestCode, @NonNull String[] permissions,
                            @NonNull int[] grantResults);
}
