/*
 * Handles cancellation of the printer-choice dialog. It reports an error through the discovery
 * controller and then releases that controller.
 */
package com.melvaren.bluetoothprinter;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener
{
    public final CieBluetoothPrinter.DeviceDiscovery controller;

    public CancelListener(CieBluetoothPrinter.DeviceDiscovery controller)
    {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // The error goes out through the controller before the controller is released.
        CieBluetoothPrinter.DeviceDiscovery.broadcastError(controller, "Set Favorite Printer cancelled");
        CieBluetoothPrinter.DeviceDiscovery.release(controller);
    }
}
