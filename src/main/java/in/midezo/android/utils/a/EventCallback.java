/*
 * Receives an event code and its payload when OtpBus dispatches.
 */
package in.midezo.android.utils.a;

public interface EventCallback {
  void onEvent(int eventCode, Object data);
}
