/*
 * Receives device connection-close events and passes each one to checkCloseResult, which reads the
 * event's success and failure flags. getUIHandler returns null, so the listener supplies no UI
 * handler.
 */
package unnamed;

import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;

//monitor close device connection event
public final class ConnectionCloseListener implements DeviceEventListener<ConnectionCloseEvent>, PaymentTransactionConstants {
    public ConnectionCloseListener(Handler uiHandler) {}

    @Override
    public void onEvent(ConnectionCloseEvent connectionCloseEvent, Handler handler) {
        // Only the event is examined; the handler argument goes unused.
        checkCloseResult(connectionCloseEvent);
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    // the close result is queried but not acted upon
    public static void checkCloseResult(ConnectionCloseEvent e) {
        e.isSuccess();
        e.isFailed();
    }
}
