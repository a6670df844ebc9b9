/*
 * Feeds SMS Retriever broadcasts straight into the receiver and collects what reaches the OTP bus
 * under event 501. The listener is added before each test and removed after it, since the bus is a
 * shared instance.
 */
package in.midezo.android.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.midezo.android.utils.a.EventCallback;
import in.midezo.android.utils.a.OtpBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsReceiverTest {
    private final List<Object> otps = new ArrayList<>();
    private final EventCallback callback = (code, data) -> otps.add(data);

    @Before
    public void listen() {
        OtpBus.getInstance().addListener(callback, 501);
    }

    @After
    public void stopListening() {
        OtpBus.getInstance().removeListener(callback, 501);
    }

    private void receive(int statusCode, String message) {
        // Builds the extras the receiver reads: a Status with the given code, and the message
        // text.
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        new IncomingSmsReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
    }

    @Test
    public void timeoutOrSmsWithoutCodeDispatchesNothing() {
        // A timeout status carrying digits, a success without a code, and an unrelated action must
        // all dispatch nothing.
        receive(CommonStatusCodes.TIMEOUT, "4821");
        receive(CommonStatusCodes.SUCCESS, "no code here");
        new IncomingSmsReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        assertEquals(0, otps.size());
    }
}
