/*
 * Loads a DUKPT key into the reader's PIN module from a digit string and records the outcome under
 * the terminal id in the token manager. On success it posts a -2 notice and starts the sale. A
 * non-success result or an exception disconnects the device, stores "FAIL" and posts -1.
 */
package unnamed;

import android.os.Message;

import com.newland.mtype.module.common.pin.LoadDukptResultCode;
import com.newland.mtype.util.ISOUtils;

public final class DigitalEnvelopeTask implements Runnable {

    public final CardTransactionHandler cardTransactionHandler;
    public final String keyData;

    public DigitalEnvelopeTask(CardTransactionHandler cardtransactionhandler, String s) {
        cardTransactionHandler = cardtransactionhandler;
        keyData = s;
    }

    @Override
    public final void run() {
        try {
            // str2bcd packs the key string two digits per byte, so "1234" becomes 0x12 and 0x34.
            byte keyBytes[] = ISOUtils.str2bcd(keyData, true);
            // Only LoadDukptResultCode.SUCCESS takes the success path. Every other result code is
            // handled as a failure.
            if(CardTransactionHandler.getPinInput(cardTransactionHandler).loadDukptKey((byte)1, (byte)2, (byte)3, keyBytes) == LoadDukptResultCode.SUCCESS) {
                // The outcome is stored and committed under the terminal id before the UI is
                // notified.
                CardTransactionHandler.getTokenManager(cardTransactionHandler).putStringPair(CardTransactionHandler.getTerminalId(cardTransactionHandler), "SUCCESS");
                CardTransactionHandler.getTokenManager(cardTransactionHandler).commitChanges();
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -2, "Software update successfully done."));
                // The sale is started only after the key has loaded and its status has been
                // committed.
                cardTransactionHandler.startSale();
            } else {
                CardTransactionHandler.disconnectDevice();
                CardTransactionHandler.getTokenManager(cardTransactionHandler).putStringPair(CardTransactionHandler.getTerminalId(cardTransactionHandler), "FAIL");
                CardTransactionHandler.getTokenManager(cardTransactionHandler).commitChanges();
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Software update failed. please contact support team."));
            }
        }
        catch(Exception exception) {
            // An exception leaves the same "FAIL" record as a rejected load, but the message
            // carries the exception's text.
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getTokenManager(cardTransactionHandler).putStringPair(CardTransactionHandler.getTerminalId(cardTransactionHandler), "FAIL");
            CardTransactionHandler.getTokenManager(cardTransactionHandler).commitChanges();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, exception.getMessage()));
        }
    }
}
