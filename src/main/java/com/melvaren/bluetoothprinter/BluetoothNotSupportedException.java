package com.melvaren.bluetoothprinter;

/**
 * This exception signals that the device does not have Bluetooth capabilities.
 */
public class BluetoothNotSupportedException extends Exception
{
    public static final long serialVersionUID = 971941465975338344L;
    public final static String sErrorMessage = "Bluetooth Not Supported on this device";
    
    /**
     * Returns only the fixed message, without the class name that Throwable.toString would put in
     * front.
     */
    @Override
    public String toString()
    {
        return(sErrorMessage);
    }
}
