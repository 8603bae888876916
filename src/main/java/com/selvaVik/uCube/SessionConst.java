/*
 * Static helpers read and write ints, booleans and strings in the shared-preferences file
 * "MySession", and each write is committed synchronously before the method returns a fixed value.
 * A text log under the key "MyLog" is built by appendLog: it reads the current log through getLog,
 * adds a newline and the message, and writes the result back. clearLog resets that log to an empty
 * string.
 */
package com.selvaVik.uCube;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionConst {
    public static Context ctx;

    public static int setInt(Context c,String k,int v)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(k,v);
        // The success flag from commit is not checked, so the method returns 1 whatever happens.
        editor.commit();

        return 1;
    }
    public static int getInt(Context c,String k)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        // An absent key reads as 0, the same as a stored 0.
        int ret = pref.getInt(k,0);
        return ret;
    }

    public static String getString(Context c,String k)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        String ret = pref.getString(k,"");
        return ret;
    }

    public static boolean setBoolean(Context c,String k,boolean v)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(k,v);
        editor.commit();

        return true;
    }
    public static boolean getBoolean(Context c,String k)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        // An absent key reads as false.
        boolean ret = pref.getBoolean(k,false);
        return ret;
    }

    public static String setString(Context c,String k,String v)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(k, v);
        editor.commit();

        return "";
    }

    public static String appendLog(Context c,String msg)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        String k = "MyLog";
        String oldMsg = getLog(c);
        // An empty log still gains a leading newline, so appending "a" stores "\na".
        String newMsg = oldMsg + "\n" + msg;
        editor.putString(k, newMsg);
        editor.commit();

        return "";
    }
    public static String getLog(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        String ret = pref.getString("MyLog","");
        return ret;
    }
    public static String clearLog(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("MySession",Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        String k = "MyLog";
        // Written as an empty string, which getLog returns just as it does for a missing key.
        editor.putString(k,"");
        editor.commit();

        return "";
    }
}
