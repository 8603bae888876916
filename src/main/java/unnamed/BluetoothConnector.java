/*
 * Opens an RFCOMM connection to a paired Bluetooth device identified by its MAC address. The
 * constructor resolves the default adapter and the remote device, and throws a DeviceException
 * when either is unavailable. createSocket then builds a secure or insecure socket according to
 * the secure flag and connects only when the device is bonded. It keeps the socket in the shared
 * field that closeSocket later closes, so the constructor must run before createSocket.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.DeviceException;

import java.io.IOException;
import java.util.UUID;

public final class BluetoothConnector
{
	/**
	 * The standard Serial Port Profile UUID, used as the service record for both socket kinds.
	 */
	public static final String SERIAL_PORT_UUID = "00001101-0000-1000-8000-00805f9b34fb";
	public static final String GET_UUIDS_METHOD_NAME = "getUuids";
	
	public Context context;
	
	public BluetoothDevice device;
	public BluetoothAdapter adapter;
	public BluetoothSocket socket;
	
	public boolean secure;
	
	public BluetoothConnector(Context context, String bluetoothAddress, boolean secure) throws DeviceException 
	{
		this.context = context;
		this.secure = secure;
		
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			throw new DeviceException(ErrorCodeEnum.BLUETOOTH_DOES_NOT_SUPPORT_EXCEPTION.toString());
		
		try 
		{
			// getRemoteDevice throws IllegalArgumentException for a malformed address, which is
			// mapped to the invalid-MAC error code.
			device = adapter.getRemoteDevice(bluetoothAddress);
		}
		catch (IllegalArgumentException ille) 
		{
			ille.printStackTrace();
			throw new DeviceException(ErrorCodeEnum.BLUETOOTH_MAC_ADDRESS_INVALID_EXCEPTION.toString());
		}
	}
	
	private BluetoothDevice getDevice() 
	{
		return device;
	}
	
	private boolean hasSocket() 
	{
		return socket != null;
	}
	
	private void closeSocket() throws DeviceException
	{
		if (socket != null) 
		{
			try 
			{
				socket.close();
			} 
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				throw new DeviceException(ErrorCodeEnum.BLUETOOTH_IO_EXCEPTION.toString());
			}
		}
	}
	
	/**
	 * Suppresses lint's API-level check on the insecure socket call.
	 */
	@SuppressLint("NewApi")
	public BluetoothSocket createSocket() throws DeviceException 
	{
		if(device != null)
		{
			try
			{
				if(secure)
				{
					socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_PORT_UUID));
				}
				else
				{
					socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SERIAL_PORT_UUID));
				}
				if(socket != null)
				{
					// Discovery is cancelled before connecting because an active scan slows down
					// or disrupts an RFCOMM connect.
					adapter.cancelDiscovery();

					if(BluetoothDevice.BOND_BONDED == device.getBondState())
					{
						socket.connect();
					}
					
					// The bond state is read again after the connect step, so a device that is
					// still pairing or not paired throws rather than returning an unconnected
					// socket.
					if(BluetoothDevice.BOND_BONDING == device.getBondState())
					{
						throw new DeviceException(ErrorCodeEnum.CARD_READER_STATE_BOND_BONDING_EXCEPTION.toString());
					}
					if(BluetoothDevice.BOND_NONE == device.getBondState())
					{
						throw new DeviceException(ErrorCodeEnum.CARD_READER_STATE_BOND_NONE_EXCEPTION.toString());
					}
				}
			}
			catch (IllegalStateException ise)
			{
				ise.printStackTrace();
				throw new DeviceException(ErrorCodeEnum.BLUETOOTH_ILLEGAL_STATE_EXCEPTION.toString());
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				try
				{
					// After a connect failure the thread pauses five seconds before reporting the
					// error. The field still holds the failed socket, so closeSocket can release
					// it.
					Thread.sleep(5000);
				}
				catch (InterruptedException ie)
				{
					ie.printStackTrace();
					throw new DeviceException(ErrorCodeEnum.BLUETOOTH_IO_EXCEPTION_AFTER_APPLICATION_SLEEP_INTERRUPTED_EXCEPTION.toString());
				}
				throw new DeviceException(ErrorCodeEnum.BLUETOOTH_IO_EXCEPTION.toString());
			}
		}
		// Returns null when no device was resolved and no socket was created earlier.
		return socket;
	}
}
