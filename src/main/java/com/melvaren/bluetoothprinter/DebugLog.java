package com.melvaren.bluetoothprinter;

/**
 * Static trace helpers. Every logTrace overload returns at once unless debugMode is true.
 */
public class DebugLog
{
    /**
     * Shared static flag. Every caller sees the same setting.
     */
    public static boolean debugMode;               // Whether or not trace logging is enabled

    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    
    
    
    /**
     * @param  f_bDebugMode - Whether or not trace logging is enabled
     */
    @SuppressWarnings("static-access")
    public static void setDebugMode ( boolean f_bDebugMode )
    {
        DebugLog.debugMode = f_bDebugMode;
        
        return;
    }
    
    /**
     * @return  Whether or not we are running in debug mode
     */
    public static boolean isDebugMode ()
    {
        return( debugMode );
    }
    
    /**
     * @param  f_sMessage - Message to be logged
     */
    @SuppressWarnings("static-access")
    public static void logTrace ( String f_sMessage )
    {
        if (debugMode == false)
        {
            // If we are not running in "Debug" mode, then return
            return;
        }
        
        // In debug mode, we can get the class name and method name:
        // element 3 of the call stack is the method that called this one
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        // Index 3 depends on how deep the call is. If this method is reached through an extra
        // wrapper method, the real caller moves to index 4.
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        String l_sMessage = l_sMethodName + " --- " + f_sMessage;
        
        
    }
    
    /**
     * Same as the String overload. The double is turned into text by string concatenation.
     */
    @SuppressWarnings("static-access")
    public static void logTrace ( double f_dMessage )
    {
        if (debugMode == false)
        {
            // If we are not running in "Debug" mode, then return
            return;
        }
        
        // In debug mode, we can get the class name and method name:
        // element 3 of the call stack is the method that called this one
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        String l_sMessage = l_sMethodName + " --- " + f_dMessage;
        
        
    }
    
    @SuppressWarnings("static-access")
    public static void logTrace ( int f_iMessage )
    {
        if (debugMode == false)
        {
            // If we are not running in "Debug" mode, then return
            return;
        }
        
        // In debug mode, we can get the class name and method name:
        // element 3 of the call stack is the method that called this one
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        String l_sMessage = l_sMethodName + " --- " + f_iMessage;
        
        
    }
    
    @SuppressWarnings("static-access")
    public static void logTrace ( boolean f_bMessage )
    {
        if (debugMode == false)
        {
            // If we are not running in "Debug" mode, then return
            return;
        }
        
        // In debug mode, we can get the class name and method name:
        // element 3 of the call stack is the method that called this one
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        String l_sMessage = l_sMethodName + " --- " + f_bMessage;
        
        
    }
    
    @SuppressWarnings("static-access")
    public static void logTrace ()
    {
        if (debugMode == false)
        {
            // If we are not running in "Debug" mode, then return
            return;
        }
        
        // In debug mode, we can get the class name and method name:
        // element 3 of the call stack is the method that called this one
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        
    }

    /**
     * Unlike logTrace, this runs whatever debugMode is set to.
     */
    @SuppressWarnings("static-access")
    public static void logException ( Exception f_oException )
    {
        // Pull off the class name and method name
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        // toString is called on the exception, so a null argument throws a NullPointerException.
        String l_sMessage = l_sMethodName + " --- " + f_oException.toString();
    }

    @SuppressWarnings("static-access")
    public static void logException ( String f_sWhatERegardingMsg, Exception f_oException )
    {
        // Pull off the class name and method name
        StackTraceElement[] l_oStackTraceElements = Thread.currentThread().getStackTrace();
        
        String l_sClassName = l_oStackTraceElements[3].getClassName();
        String l_sMethodName = l_oStackTraceElements[3].getMethodName();

        String l_sMessage = l_sMethodName + " --- " + f_oException.toString();
    }
    
    /**
     * Writes three chars per byte: two upper-case hex digits and then a space. For example, {0x1F,
     * 0xA0} gives "1F A0 " with a trailing space, and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length * 3];
        int v;
        for ( int j = 0; j < bytes.length; j++ )
        {
            // Masking with 0xFF maps a negative byte into 0-255. So -1 prints as FF instead of
            // indexing outside hexArray.
            v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }
        return(new String(hexChars));
    }

    /**
     * Single-byte form of the method above. It always returns three chars, for example 0x0A gives
     * "0A ".
     */
    public static String bytesToHex(byte bytes)
    {
        char[] hexChars = new char[3];

        int v = bytes & 0xFF;

        hexChars[0] = hexArray[v >>> 4];
        hexChars[1] = hexArray[v & 0x0F];
        hexChars[2] = ' ';

        return(new String(hexChars));
    }
    
}
