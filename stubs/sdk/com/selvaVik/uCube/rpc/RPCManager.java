// Stands in for the uCube SDK's RPC manager: it holds the connection the reader is reached through.
package com.selvaVik.uCube.rpc;

import com.selvaVik.uCube.BluetoothConnexionManager;

public class RPCManager {
    public static final RPCManager INSTANCE = new RPCManager();
    private BluetoothConnexionManager connexionManager;

    public void setConnexionManager(BluetoothConnexionManager manager) {
        connexionManager = manager;
    }

    public BluetoothConnexionManager getConnexionManager() {
        return connexionManager;
    }
}
