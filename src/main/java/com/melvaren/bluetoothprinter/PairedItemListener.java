package com.melvaren.bluetoothprinter;

import android.view.View;
import android.widget.AdapterView;

/**
 * The on-click listener for all paired and new devices.
 */
public class PairedItemListener implements AdapterView.OnItemClickListener
{
    public final CieBluetoothPrinter.DeviceDiscovery controller;

    public PairedItemListener(CieBluetoothPrinter.DeviceDiscovery controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id)
    {
        DebugLog.logTrace();

        // Cancel discovery because it's costly and we're about to connect
        CieBluetoothPrinter.DeviceDiscovery.getBluetoothAdapter(controller).cancelDiscovery();

        // Save the name of the chosen device
        try
        {
            // position is the clicked row and indexes the other-devices list. A position past
            // the end of the list is caught below, and no name is saved.
            final String deviceName = CieBluetoothPrinter.DeviceDiscovery.getOtherDevices(controller).get(position);

            CieBluetoothPrinter.saveDeviceName(CieBluetoothPrinter.INSTANCE, deviceName);
        }
        catch (IndexOutOfBoundsException e)
        {
            // There was a problem getting specified device name, item click ignored
        }
        // The dialog is dismissed in every case, even when no name was saved.
        CieBluetoothPrinter.DeviceDiscovery.getDialog(controller).dismiss();
    }
}
