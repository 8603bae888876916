/*
 * Stores app settings and session values in one SharedPreferences file under a fixed name, through
 * typed getters and setters keyed by the string constants declared here. The constructor opens the
 * file and creates one Editor that every setter and remover writes into. Changes accumulate there
 * and reach storage only when commitChanges or applyChanges runs. Getters read the preferences
 * object directly, so they do not see values still pending in the editor. Defaults are null for
 * most strings, zero for numbers and false for flags, with fixed defaults for transaction type,
 * language, country and screen lock time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pnsol.sdk.exception.DeviceException;

public final class PrefsStore
{

	/**
	 * Name of the preferences file; changing it opens a different file, and values saved under the
	 * old name are no longer read.
	 */
	public static final String PREFS_NAME = "mpay";

	public static final String KEY_TOKEN = "token";

	public static final String KEY_ITEM_POSITION = "itemPosition";
	public static final String KEY_CARD_READER_POSITION = "cardReaderPosition";
	public static final String KEY_PRINTER_POSITION = "printerPosition";
	public static final String KEY_SCREEN_LOCK_POSITION = "screenLockPosition";
	public static final String KEY_SCREEN_LOCK_TIME = "screenLockTime";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_BLUETOOTH_ADDRESS = "bluetoothAddress";
	public static final String KEY_IS_ADMIN = "isAdmin";
	public static final String KEY_BLUETOOTH_PRINTER_ADDRESS = "bluetoothPrinterAddress";
	public static final String KEY_TERMINAL_ID = "terminalId";
	/**
	 * Holds the same text as the literal used by getPinId and setPinId, so the three must change
	 * together.
	 */
	public static final String KEY_PIN_ID = "pinId";
	public static final String KEY_LANGUAGE = "language";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_TRANSACTION_TYPE = "transactionType";
	public static final String KEY_PAYMENT_TYPE = "paymentType";
	public static final String KEY_CUSTOMER_MOBILE_NO = "customerMobileNo";
	public static final String KEY_CUSTOMER_EMAIL_ID = "customerEmailId";
	
	
	public static final String KEY_TIP_FLAG = "tipFlag";
	
	public static final String KEY_MERCHANT_ID = "merchantId";
	public static final String KEY_MERCHANT_NAME = "merchantName";
	
	public static final String KEY_PROFILE_IMAGE = "profileImage";
	public static final String KEY_PROFILE_BG_IMAGE = "profileBGImage";
	public static final String KEY_USER_LIST = "userList";

	public static final String MESSAGE_SHA512_NOT_FOUND = "SHA512 Algorithm not found";
	
	/**
	 * Created once in the constructor and shared by all setters, so staged edits from every method
	 * are written together by one commit.
	 */
	public SharedPreferences.Editor editor;
	public SharedPreferences preferences;
	
	public PrefsStore(Context context) 
	{
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
		editor = preferences.edit();
	}

	private String getPreferenceString(String key)
	{
		// Returns null when the key is absent; a non-String value stored under the key makes
		// getString throw ClassCastException.
		return preferences.getString(key, null);
	}

	public static final String KEY_CURRENT_USER_LOGIN_ID = "currentUserLoginId";
	
	/**
	 * Returns true unconditionally and only stages the value; nothing is saved until commitChanges
	 * runs.
	 */
	public final boolean setCurrentUserLoginId(String currentUserLoginId)
	{
		editor.putString(KEY_CURRENT_USER_LOGIN_ID, currentUserLoginId);
		return true;
	}
	
	public final String getCurrentUserLoginId()
	{
		return getPreferenceString(KEY_CURRENT_USER_LOGIN_ID);
	}

	private void setItemPosition(int itemPosition)
	{
		editor.putInt(KEY_ITEM_POSITION, itemPosition);
	}

	private int getItemPosition() 
	{
		// Zero is the default for a missing key, so an unset position and position zero cannot be
		// told apart.
		return preferences.getInt(KEY_ITEM_POSITION, 0);
	}

	private void setCardReaderPosition(int cardReaderPosition) 
	{
		editor.putInt(KEY_CARD_READER_POSITION, cardReaderPosition);
	}
	
	private void setPrinterPosition(int printerPosition) 
	{
		editor.putInt(KEY_PRINTER_POSITION, printerPosition);
	}
	
	private void setScreenLockPosition(int screenLockPosition) 
	{
		editor.putInt(KEY_SCREEN_LOCK_POSITION, screenLockPosition);
	}

	private long getOrderId() 
	{
		return preferences.getLong(KEY_ORDER_ID, 0);
	}

	private void setOrderId(long orderId) 
	{
		editor.putLong(KEY_ORDER_ID, orderId);
	}

	private String getPinId() 
	{
		// Reads the value written by setPinId, which is the PinEncoder output rather than the pin
		// as given.
		return preferences.getString("pinId", null);
	}

	private int getCardReaderPosition() 
	{
		return preferences.getInt(KEY_CARD_READER_POSITION, 0);
	}

	private int getPrinterPosition() 
	{
		return preferences.getInt(KEY_PRINTER_POSITION, 0);
	}

	private int getScreenLockPosition() 
	{
		return preferences.getInt(KEY_SCREEN_LOCK_POSITION, 0);
	}

	private String getTransactionType() 
	{
		// Defaults to "SALE" when no transaction type has been committed.
		return preferences.getString(KEY_TRANSACTION_TYPE, "SALE");
	}

	private void setTransactionType(String transactionType) 
	{
		editor.putString(KEY_TRANSACTION_TYPE, transactionType);
	}

	private String getPaymentType() 
	{
		return preferences.getString(KEY_PAYMENT_TYPE, null);
	}

	private void setPaymentType(String paymentType) 
	{
		editor.putString(KEY_PAYMENT_TYPE, paymentType);
	}

	public long getLongValue(String key)
	{
		return preferences.getLong(key, 0);
	}

	private long getScreenLockTime() 
	{
		// Defaults to 60000 when no lock time has been committed. The setter goes through
		// saveLong, so its value also waits for a commit.
		return preferences.getLong(KEY_SCREEN_LOCK_TIME, 60000L);
	}

	private void setScreenLockTime(long screenLockTime) 
	{
		saveLong(KEY_SCREEN_LOCK_TIME, screenLockTime);
	}

	private String readString(String key)
	{
		return preferences.getString(key, null);
	}

	private String getBluetoothAddress() 
	{
		return readString(KEY_BLUETOOTH_ADDRESS);
	}

	private boolean setBluetoothAddress(String bluetoothAddress) 
	{
		// Always reports true, although the address is only staged in the editor.
		saveString(KEY_BLUETOOTH_ADDRESS, bluetoothAddress);
		return true;
	}

	private String getBluetoothPrinterAddress() 
	{
		return readString(KEY_BLUETOOTH_PRINTER_ADDRESS);
	}

	private boolean setBluetoothPrinterAddress(String bluetoothPrinterAddress)
	{
		saveString(KEY_BLUETOOTH_PRINTER_ADDRESS, bluetoothPrinterAddress);
		return true;
	}

	private String getTerminalId() 
	{
		return preferences.getString(KEY_TERMINAL_ID, null);
	}

	private boolean setTerminalId(String terminalId) {
		
		saveString(KEY_TERMINAL_ID, terminalId);
		return true;
	}

	public final boolean isTipFlag()
	{
		// Defaults to false, so tipping stays off until a true value is committed.
		return preferences.getBoolean(KEY_TIP_FLAG, false);
		
	}

	public final void setTipFlag(boolean tipOffer)
	{
		editor.putBoolean(KEY_TIP_FLAG, tipOffer);
	}

	private void setLanguageAndCountry(String language, String country) 
	{
		// Both values are staged together but read back independently, each with its own default.
		editor.putString(KEY_LANGUAGE, language);
		editor.putString(KEY_COUNTRY, country);
	}

	private String getLanguage() 
	{
		// Defaults to "en" here and to "IN" in getCountry when nothing has been committed.
		return preferences.getString(KEY_LANGUAGE, "en");
	}

	private String getCountry() 
	{
		return preferences.getString(KEY_COUNTRY, "IN");
	}

	public final String getStoredString(String key) 
	{
		return preferences.getString(key, null);
	}
	
	/**
	 * saveLong, storeLong and putLongValue each make the same putLong call, and the several string
	 * setters and remove helpers likewise make identical calls, so any of them can be used as long
	 * as a commit follows.
	 */
	public final void saveLong(String key, long value) 
	{
		editor.putLong(key, value);
	}

	public final void saveString(String key, String value) 
	{
		editor.putString(key, value);
	}

	// getter and setters for merchant id and merchant name
	public final String getMerchantId()
	{
		return preferences.getString(KEY_MERCHANT_ID, null);
	}
	
	public final void setMerchantId(String merchant_id)
	{
		editor.putString(KEY_MERCHANT_ID, merchant_id);
	}
	
	private String getMerchantName()
	{
		return preferences.getString(KEY_MERCHANT_NAME, null);
	}
	
	public final void setMerchantName(String merchant_name)
	{
		editor.putString(KEY_MERCHANT_NAME, merchant_name);
	}
	
	private String getCustomerMobileNo()
	{
		return preferences.getString(KEY_CUSTOMER_MOBILE_NO, null);
	}
	
	private void setCustomerMobileNo(String customer_mobile_no)
	{
		editor.putString(KEY_CUSTOMER_MOBILE_NO, customer_mobile_no);
	}
	
	private String getCustomerEmailId()
	{
		return preferences.getString(KEY_CUSTOMER_EMAIL_ID, null);
	}
	
	private void setCustomerEmailId(String customer_email_id)
	{
		editor.putString(KEY_CUSTOMER_EMAIL_ID, customer_email_id);
	}
	
	public final String getStringValue(String key)
	{
		return preferences.getString(key, null);
	}
	
	public final void storeString(String key, String value)
	{
		editor.putString(key, value);
	}
	
	public final void storeLong(String key, long value)
	{
		editor.putLong(key, value);
	}
	
	public final long getStoredLong(String key)
	{
		// Zero doubles as the default for a missing key.
		return preferences.getLong(key, 0);
	}
	
	public final void putStringPair(String key, String value)
	{
		editor.putString(key, value);
	}
	private void removeEntry(String key) 
	{
		editor.remove(key);
	}
	private void applyChanges() 
	{
		// apply updates memory at once and writes to disk in the background; the commit that
		// follows writes synchronously and its boolean result is discarded.
		editor.apply();
		editor.commit();
	}
	public final boolean commitChanges()
	{
		// Writes every staged edit synchronously, blocking the calling thread, and returns false
		// if the write failed.
		boolean commitChanges = editor.commit();
		return commitChanges;
	}
	
	private boolean getBooleanValue(String key)
	{
		return preferences.getBoolean(key, false);
	}
	private int getIntValue(String key)
	{
		return preferences.getInt(key, 0);
	}
	private void removeKey(String key)
	{
		editor.remove(key);
	}
	private void putBooleanValue(String key, boolean value)
	{
		editor.putBoolean(key, value);
	}
	public final void putLongValue(String key, long value)
	{
		editor.putLong(key, value);
	}
	public final void putStringValue(String key, String value)
	{
		editor.putString(key, value);
	}
	private void putIntValue(String key, int value)
	{
		editor.putInt(key, value);
	}
	private void removeKeyValue(String key)
	{
		editor.remove(key);
	}
	private void removePreference(String key)
	{
		editor.remove(key);
	}
	private void removeStoredValue(String key)
	{
		editor.remove(key);
	}
	private String getProfileBgImage()
	{
		return preferences.getString(KEY_PROFILE_BG_IMAGE, null);
	}
	private void setProfileBgImage(String bg)
	{
		editor.putString(KEY_PROFILE_BG_IMAGE, bg);
	}
	private String getProfileImage()
	{
		return preferences.getString(KEY_PROFILE_IMAGE, null);
	}
	private void setProfileImage(String image)
	{
		editor.putString(KEY_PROFILE_IMAGE, image);
	}
	private String getUserList()
	{
		return preferences.getString(KEY_USER_LIST, null);
	}
	private void setUserList(String user_list)
	{
		editor.putString(KEY_USER_LIST, user_list);
	}
	// the pin is transformed before it is stored
	private boolean setPinId(String pinId) throws DeviceException
	{
		// Encoding runs before anything is staged, so an exception from encode leaves the editor
		// without a new pin entry.
		pinId = PinEncoder.encode(pinId);
		editor.putString("pinId", pinId);
		return true;
	}
}
