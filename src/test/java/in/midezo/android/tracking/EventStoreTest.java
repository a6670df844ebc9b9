/*
 * Checks the analytics table queries through AnalyticsFacade. Seven rows are saved and a batch is
 * read by limit. Rows are then edited by hand in SQL to be failed or eight days old, followed by
 * deletes and counts.
 */
package in.midezo.android.tracking;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import in.midezo.android.jobs.BackgroundTestCase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The rows of the analytics store that the upload job reads: pending, failed and old ones. */
public class EventStoreTest extends BackgroundTestCase {

    private static List<String> names(List<EventObject> events) {
        return events.stream().map(EventObject::getEventName).collect(Collectors.toList());
    }

    @Test
    public void pendingRowsComeOldestFirstAndFailedOrOldRowsApart() {
        for (int i = 0; i < 7; i++) {
            EventObject event = new EventObject();
            event.setEventName("screen" + i);
            event.setData("{}");
            AnalyticsFacade.saveEvent(event);
        }
        // A limit of 5 returns the five oldest rows, screen0 to screen4.
        List<EventObject> batch = AnalyticsFacade.getPendingEvents("5");
        assertEquals(Arrays.asList("screen0", "screen1", "screen2", "screen3", "screen4"), names(batch));
        // Nothing has been flagged failed yet, so no row counts as unsent.
        assertEquals(0, AnalyticsFacade.getUnsentEvents().size());

        // A row flagged as failed and a row written eight days ago.
        SQLiteDatabase db = AnalyticsDbHelper.getInstance(app()).openDatabase();
        // screen0 is flagged failed, and screen1 is dated eight days back, 691,200,000 ms.
        db.execSQL("UPDATE CUSTOMANALYTICS SET uploadFailed = 1 WHERE id = ?", new Object[]{batch.get(0).getDbId()});
        db.execSQL("UPDATE CUSTOMANALYTICS SET timestamp = ? WHERE id = ?",
                new Object[]{System.currentTimeMillis() - 8 * 24 * 3600_000L, batch.get(1).getDbId()});
        db.close();
        assertEquals(Arrays.asList("screen0"), names(AnalyticsFacade.getUnsentEvents()));
        AnalyticsFacade.deleteOldEvents();
        AnalyticsFacade.deleteEvents(Arrays.asList(batch.get(2).getDbId(), batch.get(3).getDbId()));
        // Seven rows less the old screen1 and the deleted screen2 and screen3 leave four: screen0,
        // screen4, screen5 and screen6.
        assertEquals(4, AnalyticsFacade.countEvents());
        // With a null limit, pending rows still leave out the failed screen0.
        assertEquals(Arrays.asList("screen4", "screen5", "screen6"), names(AnalyticsFacade.getPendingEvents(null)));
    }
}
