/*
 * Receives incoming SMS broadcasts and checks each message against one fixed sender number. For a
 * match, it strips every non-digit from the body and passes the digits to a listener held in a
 * static field. Callers must register that listener through setListener before a message arrives,
 * because matching messages are dropped while it is null.
 */
package org.briradex.paisa.autoSmsReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class IncomingSMSReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance and by whichever component set it last.
     */
    public static AutoReadSMSListener listener;

    public static void setListener(AutoReadSMSListener listener) {
        IncomingSMSReceiver.listener = listener;
    }

    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();

        if (extras != null) {


            try {

                Object[] pdus = (Object[]) extras.get("pdus");

                // Each message is handled inside its own try, so an exception on one PDU leaves
                // the later PDUs of the same broadcast still processed.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    /*Getting sender number*/
                    String sender_number = sms.getDisplayOriginatingAddress();
                    /*Getting SMS*/
                    String messageBody = sms.getDisplayMessageBody();

                    try {

                        if (sender_number.equals("+910000000000")) {

                            if (listener != null) {
                                // Every digit in the body is kept and joined, so "Code 4821, valid
                                // 5 min" yields "48215".
                                String otp = messageBody.replaceAll("[^0-9]", "");

                                listener.onReadSMS(otp);
                            }
                        }

                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
            }

        }
    }

    public interface AutoReadSMSListener {
        void onReadSMS(String digitsOnly);
    }
}
