/*
 * Collects the constants of the receipt printer library: message keys and codes, connection
 * states, user-facing texts and printer dot widths.
 */
package com.melvaren.bluetoothprinter;

public class BtpConsts
{
	public static final String RECEIPT_PRINTER_MESSAGES = "com.loopedlabs.receiptprintermessages";
	public static final String RECEIPT_PRINTER_MSG = "RECEIPT_PRINTER_MSG";
	public static final String RECEIPT_PRINTER_NAME = "RECEIPT_PRINTER_NAME";
	public static final String RECEIPT_PRINTER_STATUS = "RECEIPT_PRINTER_STATUS";
	/**
	 * The message codes 80 and 95 to 99 share one int space. Keep any new code distinct from
	 * these.
	 */
	public static final int RECEIPT_PRINTER_NOT_FOUND = 80;
	public static final int RECEIPT_PRINTER_NOTIFICATION_ERROR_MSG = 95;
	public static final int RECEIPT_PRINTER_SAVED = 96;
	public static final int RECEIPT_PRINTER_CONN_DEVICE_NAME = 97;
	public static final int RECEIPT_PRINTER_NOTIFICATION_MSG = 98;
	public static final int RECEIPT_PRINTER_NOT_CONNECTED = 99;

	/**
	 * The connection states run 0 to 4, one value per state, so each state can be told apart by
	 * its number.
	 */
	public static final int RECEIPT_PRINTER_CONN_STATE_NONE = 0;
	public static final int RECEIPT_PRINTER_CONN_STATE_LISTEN = 1;
	public static final int RECEIPT_PRINTER_CONN_STATE_CONNECTING = 2;
	public static final int RECEIPT_PRINTER_CONN_STATE_CONNECTED = 3;
	public static final int RECEIPT_PRINTER_CONN_STATE_CONNECT_FAILED = 4;

	public final static String PRINTING = "Printing...";
	public final static String PRINTED = "Print Completed";
	public static final String scan_for_devices = "Scan Receipt Printers";
	public static final String no_devices_found = "No devices found";
	public static final String paired_devices = "Paired Devices";
	public static final String no_paired_devices_found = "No paired devices found";
	public static final String NEW_DEVICES = "Other Available Devices";
	/**
	 * Each width is the matching PrinterWidth millimetre value times 8. For example, 48 × 8 = 384
	 * and 104 × 8 = 832.
	 */
	public static final int FOUR_INCH_PRINTER = 832;
	public static final int THREE_INCH_PRINTER = 576;
	public static final int TWO_INCH_PRINTER = 384;
	public static final int PRINT_IN_BATCH = 1;
	public static final int PRINTER_DISCONNECTED = 11;
	public static final String BPM_NO_TEXT_TO_PRINT = "No text to print";
	public static final String BPM_PRINTER_CONNECTION_LOST = "Printer connection lost";
	public static final String BPM_PRINTER_NOT_CONNECTED = "Not connected to any bluetooth printer";
	public static final String BPM_INITIALIZED_OK = "Bluetooth Printer is initialized OK";
	public static final String BPM_CTX_IS_NULL = "Context cannot be Null";
	public static final String BPM_HDL_IS_NULL = "Handler cannot be Null";
	public static final String BPM_ALREADY_INITIALIZED = "Bluetooth Printer is already initialized";
	public static final String BTP_DEVICE_NAME = "mBtpDeviceName";
	public static final String BT_NOT_ENABLED = "Bluetooth not enabled, permission denied";
	
	public static final String DEVICE_LIST = "List of devices";
	public static final String DEVICE_NAME = "device_name";
	/**
	 * MESSAGE_STATE_CHANGE, MESSAGE_DEVICE_NAME and MESSAGE_STATUS are 1, 4 and 5. The values 1
	 * and 4 are also connection states, so the number alone doesn't tell a receiver which kind of
	 * value it has.
	 */
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final String STATUS_TEXT = "status_text";
	public static final int MESSAGE_STATUS = 5;
	public static final int MESSAGE_STATE_CHANGE = 1;
	
}
