package com.gardazo.xnpos.bt2mode.dbridge4;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Log output of the bridge, and the types its connections report through: data listeners and
 * the handler that receives connection events.
 */
public final class BtLogger {
    public static final String TAG = "IBridge";

    /**
     * All bridge output goes under the one tag, at debug level.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Receives the bytes read from a connected device.
     */
    public interface DataListener {
        void onDataReceived(RemoteDevice device, byte[] data, int length);
    }

    /**
     * Receives connection events on its looper's thread, the device in msg.obj: 1 connected,
     * 2 connection lost and 32 write failed, both with the error under "exception".
     */
    public static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // getString gives null when no "exception" extra was sent, as for event 1, and the
            // line then ends in "null".
            log("event " + msg.what + " for " + msg.obj + ": " + msg.getData().getString("exception"));
        }
    }
}
