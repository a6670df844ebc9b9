/*
 * Downloads a PDF into the public Downloads folder through the system DownloadManager, sending the
 * headers from DefaultHeaders.buildHeaders, and shows a notification that opens the file when it
 * finishes. Callers register the receiver first, then call startDownload, and unregister when
 * done. The enqueued id and the file name are kept in fields so the completion broadcast can be
 * matched to the download and the notification given a title. Without write-storage permission
 * nothing is queued; a permission request is made, and the call must be repeated once it is
 * granted.
 */
package in.midezo.android;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import in.midezo.android.data.notifications.Notification;
import in.midezo.android.data.notifications.NotificationUtils;
import in.midezo.android.data.notifications.actions.NotificationAction;
import in.midezo.android.data.notifications.actions.metadata.IntentActionMetaData;
import in.midezo.android.data.notifications.metadata.VisibleNotificationMetadata;
import in.midezo.android.utils.NotificationHandler;

import java.io.File;
import java.util.Map;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class EwayBillCache {

    /**
     * Supplies system services, receiver registration and permission checks, and is the context
     * for the FileProvider URI.
     */
    private final Activity activity;
    private DownloadCompleteReceiver receiver;
    private DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download. Each startDownload overwrites it, so only that
     * download's completion can lead to a notification.
     */
    private long downloadId;
    private String fileName;

    public EwayBillCache(Activity activity) {
        this.activity = activity;
    }

    private boolean hasStoragePermission(){
        return activity.checkCallingOrSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    public void registerReceiver() {
        receiver = new DownloadCompleteReceiver();
        // The filter accepts every download-complete broadcast; the receiver narrows it down by
        // downloadId itself.
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            // Guarded because unregistering a receiver that was never registered throws
            // IllegalArgumentException; calling this before registerReceiver does nothing.
            activity.unregisterReceiver(receiver);
        }
    }

    public void startDownload(final String fileName, final String url) {

        // Stored before the permission check, so it changes even when nothing is queued.
        this.fileName = fileName;
        if(hasStoragePermission()){
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

            Map<String, String> headers = DefaultHeaders.buildHeaders();

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The .pdf suffix is added only here, so fileName "EWB1" is saved as
            // Downloads/EWB1.pdf while the title stays "EWB1".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");
            request.setVisibleInDownloadsUi(true);
            request.setTitle(fileName);

            // Copies each header DefaultHeaders builds onto the request, so the DownloadManager
            // sends them with the file request.
            for (String headerName : headers.keySet()) {
                request.addRequestHeader(headerName, headers.get(headerName));
            }
            downloadId = downloadManager.enqueue(request);
        }else{
            // No download is queued on this path; startDownload has to be called again after the
            // permission is granted.
            requestStoragePermission(activity);
        }

    }

    // The detail screen's names for registerReceiver, unregisterReceiver and startDownload.

    public void start() {
        registerReceiver();
    }

    public void stop() {
        unregisterReceiver();
    }

    public void download(final String fileName, final String url) {
        startDownload(fileName, url);
    }

    private void requestStoragePermission(Activity activity) {
        // Asks only when permission is still missing; 1 is the request code the activity gets back
        // with the permission result.
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Nullable
        private Uri getFileUri(File file) {
            // A missing file gives null, so no notification is shown.
            if (file.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return Uri.fromFile(file);
                } else {
                    // file:// URIs can't be handed to other apps from N on, so go through the provider
                    return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                            file);
                }

            }
            return null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Query query = new DownloadManager.Query();
                // Filtered by the stored id rather than the id carried in the broadcast, so any
                // completion broadcast checks the latest download.
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                // An empty cursor, as when the download entry is gone, skips straight to close
                // with no notification.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // COLUMN_LOCAL_URI holds a URI string; its path is turned into a File so
                        // getFileUri can check that the file exists.
                        Uri fileUri = getFileUri(new File(Uri.parse(uriString).getPath()));
                        if (fileUri != null) {
                            // The post-increment passes the counter's current value and then
                            // advances it, so successive notifications get different numbers.
                            NotificationUtils.display(context, buildCompletedNotification(fileUri.toString()),
                                    notificationManager, NotificationHandler.notificationCount++);
                        }
                    }
                }
                c.close();
            }
        }
    }

    /**
     * Builds a visible notification whose action fires an ACTION_VIEW intent on the given file
     * URI. The title is the last stored fileName and the body is "Download completed".
     */
    private Notification buildCompletedNotification(String fileUri) {

        IntentActionMetaData intentAction = new IntentActionMetaData();
        intentAction.setAction(Intent.ACTION_VIEW);
        intentAction.setUriToBeParsed(fileUri);
        intentAction.setFlags(1);

        NotificationAction notificationAction = new NotificationAction();
        notificationAction.setNotificationActionType(NotificationAction.NotificationActionType.FIRE_INTENT);
        notificationAction.setIntentActionMetaData(intentAction);

        VisibleNotificationMetadata visibleNotificationMetadata = new VisibleNotificationMetadata();
        visibleNotificationMetadata.setBody("Download completed");
        visibleNotificationMetadata.setTitle(fileName);
        visibleNotificationMetadata.setNotificationAction(notificationAction);

        Notification notification = new Notification();
        notification.setNotificationType(Notification.NotificationType.VISIBLE);
        notification.setVisibleNotificationMetadata(visibleNotificationMetadata);

        return notification;
    }
}
