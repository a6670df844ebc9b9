/*
 * Listens for SMS Retriever broadcasts. When the reported status is success, it takes the first
 * run of four digits from the message text and posts it on the shared OtpBus instance. Other
 * actions, a missing status and any status other than success are ignored.
 */
package in.midezo.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.midezo.android.utils.a.OtpBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSmsReceiver extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = null;
                if (extras != null) {
                    status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                }
                // A missing status maps to -1, which matches no case, so it falls to the default
                // branch and nothing happens.
                switch (status != null ? status.getStatusCode() : -1) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS content from here
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // Matches any four consecutive digits, so in "code 123456" the first match
                        // starts at the 1 and gives "1234".
                        Pattern p = Pattern.compile("\\d\\d\\d\\d");

                        if(message != null) {
                            Matcher m = p.matcher(message);
                            if(m.find()) {
                                int start = m.start();
                                // A match is always exactly four characters long, so start+4 never
                                // runs past the end of the message.
                                String otp = message.substring(start, start+4);
                                OtpBus.getInstance().dispatchEvent(501, otp);
                            }
                        }
                        break;
                    // A timeout falls through to the default branch and is ignored the same way.
                    case CommonStatusCodes.TIMEOUT:
                    default:
                        break;
                }
            }
        }
    }

}
