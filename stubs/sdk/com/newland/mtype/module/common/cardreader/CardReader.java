// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.cardreader.CardReader: waits for a card to be swiped or inserted.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;
import java.util.concurrent.TimeUnit;

public interface CardReader extends Module {
    void openCardReader(OpenCardType[] types, long timeout, TimeUnit unit, String message, CardRule rule, DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();
}
