// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.cardreader.OpenCardReaderEvent: how a card was presented (the module that read it).
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class OpenCardReaderEvent extends AbstractProcessDeviceEvent {
    private final ModuleType[] readers;
    private final CardResultType resultType;

    public OpenCardReaderEvent(Exception exception, ModuleType[] readers, CardResultType resultType) {
        super(exception, false);
        this.readers = readers;
        this.resultType = resultType;
    }

    public ModuleType[] getOpenedCardReaders() {
        return readers;
    }

    public CardResultType getCardResultType() {
        return resultType;
    }
}
