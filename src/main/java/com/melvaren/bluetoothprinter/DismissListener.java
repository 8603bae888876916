/*
 * Releases the discovery controller it was built with when the dialog is dismissed. Unlike the
 * cancel handler, it reports no error.
 */
package com.melvaren.bluetoothprinter;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener
{
    public final CieBluetoothPrinter.DeviceDiscovery controller;

    public DismissListener(CieBluetoothPrinter.DeviceDiscovery controller)
    {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        CieBluetoothPrinter.DeviceDiscovery.release(controller);
    }
}
