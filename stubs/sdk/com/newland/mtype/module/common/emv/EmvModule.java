// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.EmvModule: the reader's EMV kernel.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

public interface EmvModule extends Module {
    boolean addAID(AIDConfig config);

    boolean addCAPublicKey(byte[] rid, CAPublicKey key);

    void setOnlinePinConfig(OnlinePinConfig config);

    void setPBOCEncryConfig(PBOCEncryConfig config);

    EmvTransController getEmvTransController(EmvControllerListener listener);
}
