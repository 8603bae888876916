/*
 * Starts a device scan on click, but only when the controller's location-permission request
 * returns true. Otherwise the click does nothing.
 */
package com.melvaren.bluetoothprinter;

import android.view.View;

public class ScanClickListener implements View.OnClickListener
{
    public final CieBluetoothPrinter.DeviceDiscovery controller;

    public ScanClickListener(CieBluetoothPrinter.DeviceDiscovery controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View v)
    {
        if (controller.requestLocationPermission())
        {
            // The clicked view is passed on with the controller to the scan.
            CieBluetoothPrinter.DeviceDiscovery.startScan(controller, v);
        }
    }
}
