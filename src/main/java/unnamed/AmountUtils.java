/*
 * Converts transaction amounts between decimal text, doubles and a twelve-character zero-padded
 * form with no separators, and builds random six-digit numbers. formatAmount renders two decimals.
 * padWithZeros strips punctuation and left-pads to twelve characters, and calculateTip feeds a
 * Locale.US rendering into it. parseAmount goes the other way, treating the last two digits as the
 * fraction. The errors and logs lists are instance state, while every conversion method is static.
 */
package unnamed;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.DeviceException;
import com.pnsol.sdk.exception.MiuraException;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.miura.errorHandling.Errors;
import com.pnsol.sdk.miura.logging.LogEntry;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AmountUtils implements PaymentTransactionConstants {
	
	public static final String TAG = "aa";
	
	public List<Errors> errors;
	
	private List<Errors> getErrors() 
	{
		return errors;
	}

	private void setErrors(List<Errors> errors) 
	{
		this.errors = errors;
	}

	public static String formatAmount(double amount) 
	{
		String stringAmount = "0.0";
		try
		{
			// Uses two decimals in the device's default locale, so 12.5 becomes "12.50", or
			// "12,50" where the comma is the decimal mark; "0.0" is returned only if formatting
			// throws.
			stringAmount = String.format(Locale.getDefault(), "%.02f", amount);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		catch (IllegalFormatException ife)
		{
			ife.printStackTrace();
		}
		return stringAmount;
	}

	public static String zeros(int zeros) 
	{
		String zero = "";
		// A count of zero or less yields an empty string.
		for (int i = 0; i < zeros; i++) 
		{
			zero += "0";
		}
		return zero;
	}

	public static String padWithZeros(String amount) 
	{
		String paddedString;
		try 
		{
			// Removes the decimal point as well as any sign, so "12.50" becomes "1250" and then
			// "000000001250". A result already longer than twelve characters comes back unpadded
			// and untruncated, and a null input returns null.
			amount = amount.replaceAll("[^a-zA-Z0-9]", "");
			paddedString = zeros(12 - amount.length()) + amount;
			return paddedString;
		}
		catch (Exception se)
		{
			se.printStackTrace();
			return null;
		}
	}

	public static String addAmounts(String amount, String serviceCharge) 
	{
		try
		{
			// Example: "10.00" and "2.50" sum to 12.5 and come back as "12.50" through
			// formatAmount.
			double amountDouble = Double.parseDouble(amount);
			double scDouble = Double.parseDouble(serviceCharge);
			double totalAmount = amountDouble + scDouble;
		
			return formatAmount(totalAmount);
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
			return null;
		}
	}

	public static double parseAmount(String amount) throws DeviceException 
	{
		try 
		{
			// The last two characters become the fraction, so "1250" yields 12.5 and "50" yields
			// 0.5; an input shorter than two characters throws StringIndexOutOfBoundsException,
			// which this method does not catch.
			String integer = amount.substring(0, amount.length() - 2);
			String fraction = amount.substring(amount.length() - 2);
			amount = integer + "." + fraction;
		
			return Double.parseDouble(amount);
		} 
		catch (NumberFormatException nfe) 
		{
			nfe.printStackTrace();
			throw new DeviceException("Invalid amount." + amount);
		}
	}

	public static String calculateTip(String amount, String subTotal) throws MiuraException 
	{
		try
		{
			double doubleAmount = Double.parseDouble(amount);
			double doubleSubTotal = Double.parseDouble(subTotal);
		
			// The tip value is the sum of both inputs: "10" and "2.5" give 12.5, which is
			// formatted with a dot as "12.50" and padded to "000000001250".
			double tip = doubleAmount + doubleSubTotal;
		
			return padWithZeros(String.format(Locale.US, "%.2f", tip));
		}
		catch (NumberFormatException nfe)
		{
			throw new MiuraException(TAG, "tipCalculation",ErrorCodeEnum.TIP_CALCULATION_NUMBER_FORMAT_EXCEPTION.toString());
		}
		catch (NullPointerException npe)
		{
			throw new MiuraException(TAG, "tipCalculation",ErrorCodeEnum.TIP_CALCULATION_NULL_POINTER_EXCEPTION.toString());
		}
	}
	
	// getters and setters for logs
	public List<LogEntry> logs;
	private List<LogEntry> getLogs() {
		return logs;
	}

	private void setLogs(List<LogEntry> logs) {
		this.logs = logs;
	}
	
	public static int randomSixDigit() {
		Random rand = new Random();
		// nextInt(900000) returns 0 to 899999, so the result always falls between 100000 and
		// 999999.
		int sixDigit = rand.nextInt(900000) + 100000;
		return sixDigit;
	}

	// builds a description of each recorded error; the text is not used further
	private void logErrors() 
	{
		for (Errors error : errors) 
		{
			String description = "Cause:" + error.getCause() + "Class:" + String.valueOf(Errors.class) + "Message:" + error.getError().getMessage();
		}
	}
}
