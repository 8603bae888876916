/*
 * Handles Bluetooth broadcasts for a device-discovery dialog and fills two lists held by the
 * DeviceDiscovery object passed in. Each found device that is not yet bonded and whose name passes
 * the printer-name check adds a display label to the adapter. Its address goes into the address
 * list at the same index, and OtherItemListener later reads that list by position. When discovery
 * ends with nothing listed, a placeholder row appears and the progress bar is hidden; a finished
 * bond clears the printer's keep-alive flag.
 */
package com.melvaren.bluetoothprinter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class DiscoveryReceiver extends BroadcastReceiver 
{
	/**
	 * The DeviceDiscovery whose adapter, address list and progress bar this receiver updates; it
	 * is fixed at construction.
	 */
	public final CieBluetoothPrinter.DeviceDiscovery discovery;
	
	public DiscoveryReceiver(CieBluetoothPrinter.DeviceDiscovery discovery) 
    {
        super();
        this.discovery = discovery;
    }
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
    public void onReceive(Context context, Intent intent) 
    {
        final String action = intent.getAction();
        DebugLog.logTrace("Discovery : " + action);
        
        if (BluetoothDevice.ACTION_FOUND.equals(action)) 
        {
            final BluetoothDevice device = ((BluetoothDevice) 
            		intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            
            // Already bonded devices are skipped here, so the list offers only devices that still
            // need pairing.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) 
            {
                if (CieBluetoothPrinter.isPrinterName(device.getName())) 
                {
                    // In debug mode the label shows the address on a second line. Either way,
                    // exactly one label and one address are added, which keeps the two lists
                    // aligned by index.
                    if (DebugLog.debugMode) 
                    {
                    	CieBluetoothPrinter.DeviceDiscovery.getOtherAdapter(this.discovery).add(device.getName() + "\n" + device.getAddress());
                    }
                    else 
                    {
                    	CieBluetoothPrinter.DeviceDiscovery.getOtherAdapter(this.discovery).add(device.getName());
                    }
                    
                    CieBluetoothPrinter.DeviceDiscovery.getPairedDevices(this.discovery).add(device.getAddress());
                }
            }
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) 
        {
            if (CieBluetoothPrinter.DeviceDiscovery.getOtherAdapter(this.discovery).getCount() == 0) 
            {
            	// This placeholder row has no matching address entry, so a tap on it finds no
            	// address at its position.
            	CieBluetoothPrinter.DeviceDiscovery.getOtherAdapter(this.discovery).add("No devices found");
                
            	CieBluetoothPrinter.DeviceDiscovery.getProgressBar(this.discovery).setVisibility(View.GONE);
            }
        }
        else if (BluetoothDevice.ACTION_UUID.equals(action)) 
        {
            DebugLog.logTrace("ACTION_UUID");
        }
        else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) 
        {
            final BluetoothDevice device = ((BluetoothDevice) 
            		intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            
            // Sets keep-alive back to false once pairing completes; OtherItemListener sets it to
            // true when a device is picked.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) 
            {
                CieBluetoothPrinter.setKeepAlive(CieBluetoothPrinter.INSTANCE, false);
            }
        }
    }
}
