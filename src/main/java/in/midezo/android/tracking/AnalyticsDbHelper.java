/*
 * Creates, upgrades and opens the analytics SQLite database named in AnalyticsSchema, which holds
 * the custom analytics and recent places tables. Callers use getInstance and then openDatabase.
 * openDatabase first lets SQLiteOpenHelper run onCreate or onUpgrade, then opens the same file by
 * its path.
 */
package in.midezo.android.tracking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsDbHelper extends SQLiteOpenHelper {

    private static AnalyticsDbHelper instance;
    private Context context;

    /**
     * Keeps whichever context is passed first. Later calls return that same helper and ignore
     * their argument.
     */
    public static synchronized AnalyticsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsDbHelper(context);
        }
        return instance;
    }

    public AnalyticsDbHelper(Context context) {
        super(context, AnalyticsSchema.DATABASE_NAME, null, AnalyticsSchema.DATABASE_NAME_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created in its own try block, so if one fails the other can still be
        // created. The error is logged, not rethrown.
        try {
            db.execSQL(AnalyticsSchema.createCustomAnalyticsSql());
        } catch (SQLiteException e){
            TrackingUtils.logError(e);
        }
        try {
            db.execSQL(AnalyticsSchema.createRecentPlacesSql());
        } catch (SQLiteException e){
            TrackingUtils.logError(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A database older than version 3 gets the uploadFailed column here. New installs get it from
        // the create statement.
        if (oldVersion <= 2) {
            // With DATABASE_NAME_VERSION at 3, an upgrade from version 2 runs this ALTER, while an
            // upgrade from 3 to a later version skips it.
            String query = "ALTER TABLE CUSTOMANALYTICS ADD uploadFailed INTEGER DEFAULT 0 ";
            db.execSQL(query);
        }

    }

    public synchronized SQLiteDatabase openDatabase() {

        // this will ensure DB is created if it doesn't exist
        this.getWritableDatabase();

        // Returns a handle separate from the helper's own, opened on the file path from
        // AnalyticsSchema.getDatabasePath.
        return this.context.openOrCreateDatabase(AnalyticsSchema.getDatabasePath(this.context), Context.MODE_PRIVATE, null);
    }


}
