/*
 * Handles a tap in the discovery list. It stops discovery, looks up the address stored at the
 * tapped position, sets the printer's keep-alive flag, saves that address as the chosen device and
 * closes the dialog.
 */
package com.melvaren.bluetoothprinter;

import android.view.View;
import android.widget.AdapterView;

public class OtherItemListener implements AdapterView.OnItemClickListener 
{
	public final CieBluetoothPrinter.DeviceDiscovery discovery;
	
	public OtherItemListener(CieBluetoothPrinter.DeviceDiscovery discovery) 
    {
        this.discovery = discovery;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		DebugLog.logTrace();
        
        CieBluetoothPrinter.DeviceDiscovery.getBluetoothAdapter(discovery).cancelDiscovery();
        
        // A position with no stored address, such as the "No devices found" placeholder row,
        // throws here; the exception is logged and the dialog still closes.
        try 
        {
            final String address = CieBluetoothPrinter.DeviceDiscovery.getPairedDevices(discovery).get(position);
        
            CieBluetoothPrinter.setKeepAlive(CieBluetoothPrinter.INSTANCE, true);
            CieBluetoothPrinter.saveDeviceName(CieBluetoothPrinter.INSTANCE, address);
        }
        catch (IndexOutOfBoundsException e) 
        {
            DebugLog.logException(e);
        }
        
        CieBluetoothPrinter.DeviceDiscovery.getDialog(discovery).dismiss();
	}

}
