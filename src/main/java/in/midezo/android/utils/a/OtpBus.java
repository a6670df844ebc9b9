/*
 * Keeps one process-wide event bus that maps integer event codes to lists of callbacks. It is
 * created lazily with double-checked locking on a volatile field. Callbacks are added per code and
 * never duplicated, and dispatch calls them one by one on the caller's thread.
 */
package in.midezo.android.utils.a;

import java.util.ArrayList;
import java.util.HashMap;

public class OtpBus {

  private static volatile OtpBus instance = null;

  private HashMap<Integer, ArrayList<EventCallback>> listeners = new HashMap<>();

  public static OtpBus getInstance() {
    if (instance == null) {
      synchronized (OtpBus.class) {
        if (instance == null) {
          instance = new OtpBus();
        }
      }
    }
    return instance;
  }

  public void addListener(EventCallback callback, Integer... eventCodes) {
    for (Integer eventCode : eventCodes) {
      // A new list already holds the callback, so the contains check below skips it. Registering
      // the same callback twice for a code adds it only once.
      if (!listeners.containsKey(eventCode)) {
        ArrayList<EventCallback> localListeners = new ArrayList<>();
        localListeners.add(callback);
        listeners.put(eventCode, localListeners);
      }
      if (!listeners.get(eventCode).contains(callback)) {
        listeners.get(eventCode).add(callback);
      }
    }
  }

  public void removeListener(EventCallback callback, Integer... eventCodes) {
    for (Integer eventCode : eventCodes) {
      // Unknown codes and callbacks that are not registered are skipped. An emptied list stays in
      // the map.
      if (listeners.containsKey(eventCode) && listeners.get(eventCode).contains(callback)) {
        listeners.get(eventCode).remove(callback);
      }
    }
  }

  public void dispatchEvent(int eventCode, Object data) {
    // Callbacks run in the order they were registered; a code with no listeners does nothing.
    if (listeners.containsKey(eventCode)) {
      for (EventCallback callback : listeners.get(eventCode)) {
        callback.onEvent(eventCode, data);
      }
    }
  }
}
