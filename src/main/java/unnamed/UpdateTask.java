/*
 * Sets the reader's clock from the server's time and then starts the sale. A zero server time or
 * any exception disconnects the device and posts -1 with a text.
 */
package unnamed;

import android.os.Message;

import com.pnsol.sdk.exception.ServiceCallException;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UpdateTask implements Runnable {

    public final CardTransactionHandler cardTransactionHandler;

    public UpdateTask(CardTransactionHandler cardtransactionhandler) {
        cardTransactionHandler = cardtransactionhandler;
    }

    @Override
    public final void run() {
        try {
            CardTransactionHandler.fetchServerTimeFor(cardTransactionHandler);
            // A server time of 0 means no usable time was fetched. The sale is not started.
            if(CardTransactionHandler.getServerTime(cardTransactionHandler) == 0L) {
                CardTransactionHandler.disconnectDevice();
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Technical error. Please try again."));
                return;
            }
            // The millisecond time is formatted and parsed again with a seconds-precision pattern,
            // which drops the milliseconds. For example, 12:30:45.678 becomes 12:30:45.000. Both
            // steps use the default time zone, so the clock time itself is unchanged.
            java.util.Date date = new Date(CardTransactionHandler.getServerTime(cardTransactionHandler));
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String serverTimeText = simpledateformat.format(date);
            java.util.Date serverDate = simpledateformat.parse(serverTimeText);
            CardTransactionHandler.deviceManager.getDevice().setDeviceDate(serverDate);
            // The sale starts only after the device date has been set.
            cardTransactionHandler.startSale();
        }
        catch(ServiceCallException servicecallexception) {
            CardTransactionHandler.disconnectDevice();
            // A service-call failure and any other exception are handled the same way: disconnect,
            // then -1 with the exception's message.
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, servicecallexception.getMessage()));
        }
        catch(Exception exception) {
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, exception.getMessage()));
        }
    }
}
