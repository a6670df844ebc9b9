/*
 * Serializable holder for one tracked event: its session, event id and name, data, timestamp and
 * database row id. The setters for session id, event id and name are package-private, so only code
 * in the tracking package can set them. Data, timestamp and row id can be set from anywhere.
 */
package in.midezo.android.tracking;

import java.io.Serializable;

class EventObject implements Serializable {

    private String sessionId;
    private int eventId;
    private String eventName;
    private String data;
    private long timestamp;
    /**
     * UploadAnalyticsDataToServer collects these row ids and passes them to
     * AnalyticsFacade.deleteEvents once a send succeeds.
     */
    private int dbId;

    public String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getEventId() {
        return eventId;
    }

    void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }
}
