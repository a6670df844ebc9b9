/*
 * Supplies the SQL that creates the two analytics tables, the database name and version, and the
 * file path of the database. AnalyticsDbHelper uses the SQL in onCreate and the path in
 * openDatabase.
 */
package in.midezo.android.tracking;

import android.content.Context;
import android.os.Build;

public class AnalyticsSchema {

    public static String createCustomAnalyticsSql() {
        StringBuilder createSql = new StringBuilder();

        // IF NOT EXISTS makes this statement do nothing when it runs again on an existing
        // database.
        createSql.append("CREATE TABLE IF NOT EXISTS CUSTOMANALYTICS (");
        createSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createSql.append("eventData VARCHAR, ");
        createSql.append("uploadFailed INTEGER, ");
        createSql.append("timestamp INTEGER);");

        return createSql.toString();
    }


    public static String createRecentPlacesSql() {
        StringBuilder createSql = new StringBuilder();

        createSql.append("CREATE TABLE IF NOT EXISTS RECENTPLACES (");
        createSql.append("masterId INTEGER, ");
        createSql.append("place_id VARCHAR, ");
        createSql.append("address VARCHAR, ");
        createSql.append("icon VARCHAR, ");
        createSql.append("district VARCHAR, ");
        createSql.append("vyom_place_type INTEGER,");
        createSql.append("timestamp INTEGER);");

        return createSql.toString();
    }


    public static String getDatabasePath(Context context) {
        String dbPath = null;
        // On API 17 and up the data directory comes from ApplicationInfo. Older versions build it
        // as /data/data/ plus the package name. Both then add /databases/ and the database name.
        if (Build.VERSION.SDK_INT >= 17) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/" + DATABASE_NAME;
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME;
        }

        return dbPath;
    }

    public static final String DATABASE_NAME = "COMMON_DB_ANALYTICS";
    /**
     * SQLiteOpenHelper calls onUpgrade when this number is higher than the stored version. A
     * schema change needs this raised together with a matching step in
     * AnalyticsDbHelper.onUpgrade.
     */
    public static final int DATABASE_NAME_VERSION = 3;
}
