/*
 * Reads identity and environment facts from an Android device: OS release and codename, a compact
 * timestamp, SIM state, phone number, IMEI, SIM serial, Android ID and signs of root access.
 * Static methods need no state. Instance methods use the Context passed to the constructor to
 * reach TelephonyManager or the content resolver. Most lookups that find nothing throw a
 * DeviceException with a specific ErrorCodeEnum code. getImei and getSimSerial convert only a
 * NullPointerException and otherwise return whatever the platform returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.DeviceException;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceInfo
{
	public Context context;

	public DeviceInfo(Context context) 
	{
		this.context = context;
	}

	public static boolean runCommand(String command) {
		try 
		{
			// Success means only that the process started; its exit code and output are not read.
			Runtime.getRuntime().exec(command);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	public static String getAndroidVersion() throws DeviceException 
	{
		String androidVersion = android.os.Build.VERSION.RELEASE.toString();
		if(androidVersion == null)
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_OS_VERSION_NOT_FOUND.toString());

		return androidVersion;
	}

	public static String getAndroidVersionName() throws DeviceException
	{
		String androidVersionName = null;
		// Scans every public field of Build.VERSION_CODES and keeps the name whose value equals
		// the running SDK_INT; if several fields match, the last one in reflection order wins.
		Field[] fields = Build.VERSION_CODES.class.getFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			int fieldValue = -1;
			try {
				// The fields are static, so the object argument is ignored. A field that is not an
				// int throws, is caught, and keeps -1, which never matches.
				fieldValue = field.getInt(new Object());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (ExceptionInInitializerError e) {
				e.printStackTrace();
			}

			if (fieldValue == Build.VERSION.SDK_INT) {
				androidVersionName = fieldName;
			}
		}

		// This happens when the running SDK level has no named constant in Build.VERSION_CODES.
		if(androidVersionName == null)
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_OS_NAME_NOT_FOUND.toString());

		return androidVersionName;
	}

	public static String getTimeStamp() throws DeviceException
	{
		try
		{
			// Produces fourteen digits with no separators: two-digit day and month, four-digit
			// year, then 24-hour hour, minute and second in the default time zone.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
			return simpleDateFormat.format(new Date());
		}
		catch (NullPointerException npe) 
		{
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_TIME_STAMP_EXCEPTION.toString());
		}
		catch (IllegalArgumentException iae) 
		{
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_TIME_STAMP_EXCEPTION.toString());
		}
	}

	private String checkSimState() throws DeviceException 
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Each listed blocking SIM state throws its own code. READY and any unlisted state fall
		// through, so the method returns null whenever it does not throw.
		switch (telephonyManager.getSimState()) 
		{
		case TelephonyManager.SIM_STATE_UNKNOWN:
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_STATE_UNKNOWN.toString());
		case TelephonyManager.SIM_STATE_ABSENT:
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_STATE_ABSENT.toString());
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_STATE_PIN_REQUIRED.toString());
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_STATE_PUK_REQUIRED.toString());
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_STATE_NETWORK_LOCKED.toString());
		case TelephonyManager.SIM_STATE_READY:
			break;
		default:
			break;
		}
		return null;
	}

	private String getMobileNumber() throws DeviceException 
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mobileNumber = telephonyManager.getLine1Number();

		// Only null is rejected; an empty string from getLine1Number is returned as is.
		if(mobileNumber == null) 
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_MOBILE_NO_NOT_FOUND.toString());

		return mobileNumber;
	}

	public static boolean isRooted() {
		try {
			// Reports rooted if the Superuser package file exists or if any of the three which su
			// commands can be launched; exceptions from the file check are ignored.
			if (new File("/system/app/Superuser.apk").exists())
				return true;
		}
		catch (Exception e) {
		}
		return (runCommand("/system/xbin/which su") 
				|| runCommand("/system/bin/which su") 
				|| runCommand("which su"));
	}

	public final String getImei() throws DeviceException
	{
		String imei = null;
		try 
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} 
		catch (NullPointerException npe) 
		{
			// A NullPointerException here comes from a null context or service, not from a missing
			// IMEI; a null result from getDeviceId is returned unchanged.
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_IMEI_NO_NOT_FOUND.toString());
		}
		return imei;
	}

	public final String getSimSerial() throws DeviceException 
	{
		String simSerialNumber = null;
		try 
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			simSerialNumber = telephonyManager.getSimSerialNumber();
		} 
		catch (NullPointerException npe) 
		{
			// Same handling as getImei: a null serial passes through, and only a null context or
			// service raises this code.
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_SIM_NO_NOT_FOUND.toString());
		}
		return simSerialNumber;
	}

	public final String getAndroidId() throws DeviceException
	{
		// ANDROID_ID is read from Settings.Secure through the context's content resolver, and a
		// null value becomes a DeviceException.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(androidId == null) 
			throw new DeviceException(ErrorCodeEnum.ANDROID_DEVICE_ID_NOT_FOUND.toString());

		return androidId;
	}
}
