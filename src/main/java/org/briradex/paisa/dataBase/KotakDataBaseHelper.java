/*
 * Keeps a local SQLite count of how often each bank IIN is used, with the day it was last used, so
 * the five most recent and frequent can be listed. updateData is the counting path: it adds one to
 * an existing row or inserts a new one with a total of 1. getTopFiveBank ranks rows by last date,
 * then total, and getTotalBankCount reports the row count. Each method opens its own database
 * handle and closes it before returning.
 */
package org.briradex.paisa.dataBase;

import app.text.helpers.UiHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.time.FastDateFormat;

public class KotakDataBaseHelper extends SQLiteOpenHelper {

    /**
     * These names are used in some queries, while onCreate and the insert and update calls spell
     * the same names out, so a rename must change both.
     */
    public final String TableName = "KotakCommonBank";
    public final String Col_IIN = "iin";
    public final String Col_Total = "total";
    public final String Col_lastDate = "lastDate";

    public KotakDataBaseHelper(Context context) {
        // Database version 1; raising it runs onUpgrade.
        super(context, "KotakBank", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // iin is the primary key, so an insert for an iin already stored adds no second row.
        db.execSQL("create table KotakCommonBank( iin double primary key Not Null," +
                " total int Not Null,lastDate datetime Not Null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its counts and starts empty.
        db.execSQL("drop table if exists " + TableName);
        onCreate(db);
    }

    /**
     * Always writes a total of 1; repeat use of a bank is counted by updateData instead.
     */
    public void insertData(int iin) {
        String msg = iin + " Inserted";
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("iin", iin);
        contentValues.put("total", 1);
        contentValues.put("lastDate", getTodayDate());
        db.insert("KotakCommonBank", null, contentValues);
        db.close();
    }

    private String getTodayDate() {
        // A yyyy-MM-dd string sorts as text in date order, which the lastDate ordering in
        // getTopFiveBank relies on.
        String DATE_FORMAT_NOW = "yyyy-MM-dd";
        FastDateFormat dateFormat = FastDateFormat.getInstance(DATE_FORMAT_NOW);
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Reads the stored total and writes total + 1 with today's date, e.g. 3 becomes 4; with no row
     * for the iin it inserts one with total 1.
     */
    public void updateData(int iin) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = readableDatabase.rawQuery("select total from KotakCommonBank where iin=" + iin, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String msg = iin + " updated";
                int total = cursor.getInt(0);
                ContentValues args = new ContentValues();
                args.put("total", total + 1);
                args.put("lastDate", getTodayDate());
                db.update("KotakCommonBank", args, "iin=?", new String[]{UiHelper.concatInt("", iin)});
            } while (cursor.moveToNext());
        } else {
            String msg = iin + " inserted";
            ContentValues contentValues = new ContentValues();
            contentValues.put("iin", iin);
            contentValues.put("total", 1);
            contentValues.put("lastDate", getTodayDate());
            db.insert("KotakCommonBank", null, contentValues);
            db.close();
        }
        cursor.close();
        db.close();
        readableDatabase.close();
    }

    public ArrayList<Integer> getTopFiveBank() {
        ArrayList<Integer> iins = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        // "limit 0,5" means offset 0, five rows. Date ranks first, so a bank used once today comes
        // before one used 50 times yesterday; total only orders banks last used on the same day.
        String Query = "select *  from " + TableName + " order by " + Col_lastDate + " desc , " + Col_Total + " desc limit 0,5";
        Cursor cursor = readableDatabase.rawQuery(Query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                // Column 0 of "select *" is iin, read back as an int.
                iins.add(cursor.getInt(0));
                String msg = "IIN: " + cursor.getString(0) + " Total: " + cursor.getString(1) + " LastDate: " + cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return iins;
    }

    public void getAllData() {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("Select * from " + TableName, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String msg = cursor.getString(0) + "  " + cursor.getString(1) + "  " + cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
    }

    public int getTotalBankCount() {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select count(*) from " + TableName, null);
        cursor.moveToFirst();
        // count(*) always yields one row, so an empty table gives 0 here rather than an empty
        // cursor.
        int i = cursor.getInt(0);
        String msg = "Total Bank in DB: " + cursor.getInt(0);
        cursor.close();
        readableDatabase.close();
        return i;
    }
}
