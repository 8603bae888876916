/*
 * Collects small static helpers used across the app's screens: int and float arithmetic, string
 * building through StringBuilder, reading and comparing text from EditText, TextView, Intent
 * extras and Bundles, and thin wrappers around dialogs, a sliding panel, threads, Parcels and
 * calls into Play services and other app classes. The helpers keep no state and never call one
 * another. Several return a new util instance or a StringBuilder. Many that take a StringBuilder
 * append to it in place and return its entire contents, including whatever text it already held.
 */
package app.text.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardazo.xnpos.at;
import com.gardazo.xnpos.az;
import com.gardazo.xnpos.bl;
import com.gardazo.xnpos.i;
import com.gardazo.xnpos.j;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ThermalPrinterDataModel;
import org.briradex.paisa.util;

public class UiHelper {





    /**
     * Subtracts b from a, scales by c, then adds d; for example mapValue(5, 2, 3, 1) gives (5 - 2)
     * * 3 + 1 = 10.
     */
    public static float mapValue(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * Adds before multiplying, so computeIndex(1, 2, 3, 4) is (1 + 2) * 3 + 4 = 13; int overflow
     * wraps silently.
     */
    public static int computeIndex(int a, int b, int c, int d) {
        return (a + b) * c + d;
    }

    /**
     * Counts every character, including leading and trailing spaces; compare getTrimmedLength.
     */
    public static int getTextLength(EditText et) {
        return et.getText().toString().length();
    }

    public static int sizeWithOffset(Integer partialValue, int tag, int extra) {
        return zzbfa.zzq(tag, partialValue) + extra;
    }

    public static int sizeWithOffsetLong(Long value, int tag, int extra) {
        return zzbfa.zzd(tag, value) + extra;
    }

    /**
     * String.valueOf turns null into the text null, so lengthOf(null, 2) returns 4 + 2 = 6 instead
     * of throwing.
     */
    public static int lengthOf(Object obj, int extra) {
        return String.valueOf(obj).length() + extra;
    }

    /**
     * Sum and product are int arithmetic and may wrap; a null str throws NullPointerException.
     */
    public static int hashCombine(String str, int base, int factor) {
        return (str.hashCode() + base) * factor;
    }

    public static Dialog createDialog(Context context) {
        util mcd = new util();
        return mcd.showDialog(context);
    }

    /**
     * The exception is returned, not thrown, so the caller must throw it; message and tr go only
     * to zzane.zzb and are not attached to the returned RemoteException.
     */
    public static RemoteException logRemoteError(String message, Throwable tr) {
        zzane.zzb(message, tr);
        return new RemoteException();
    }

    /**
     * The window background is set before the lookup; T is unchecked, so a view of another type
     * fails with ClassCastException at the caller's assignment, and an unknown id yields null.
     */
    public static <T extends View> T setBackgroundAndFind(int color, Window window, Dialog dialog, int viewId) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.findViewById(viewId);
    }

    /**
     * src is recycled right after the binder is read, so the caller must not use the Parcel
     * afterwards.
     */
    public static IObjectWrapper readWrapper(android.os.Parcel src) {
        IObjectWrapper ret = IObjectWrapper.Stub.asInterface(src.readStrongBinder());
        src.recycle();
        return ret;
    }

    /**
     * Reads from the shared CommonBankList singleton, so the result depends on whatever list was
     * last stored there.
     */
    public static GetCommonBankListModel getTempItem(int i) {
        return CommonBankList.getInstance().getTempList().get(i);
    }

    // The int argument is the builder's initial capacity, not part of the text.
    public static String concatWithInts(int a, String b, int c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * As in concatWithInts, a only sets capacity; concatMixed(8, "a", 1, "b", 2) returns "a1b2".
     */
    public static String concatMixed(int a, String b, int c, String d, int e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb.toString();
    }

    public static String concatStrings(int a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * Integer.toHexString gives lowercase digits with no padding and treats negatives as unsigned:
     * 255 gives ff and -1 gives ffffffff.
     */
    public static String appendHex(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /**
     * getStringExtra returns null for a missing extra, which the builder appends as the text null.
     */
    public static String appendIntentExtra(Activity activity, String name, StringBuilder sb, String suffix) {
        sb.append(activity.getIntent().getStringExtra(name));
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBundleString(Bundle bundle, String key, StringBuilder sb) {
        sb.append(bundle.getString(key));
        return sb.toString();
    }

    public static String appendViewInfo(RecyclerView rv, StringBuilder sb) {
        sb.append(rv);
        return sb.toString();
    }

    /**
     * Passes off and o.length() to o.a, then hands the resulting bytes to az.byteArray2Hex.
     */
    public static String hexFromBytes(j o, int off) {
        byte[] tmp = o.a(off, o.length());
        return az.byteArray2Hex(tmp);
    }

    public static String appendClassName(Class clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The returned String is built only from ign using the platform default charset; the arraycopy
     * writes into dest and throws if the ranges or array types do not fit.
     */
    public static String copyToString(Object src, int srcPos, Object dest, int destPos, int length, byte[] ign) {
        System.arraycopy(src, srcPos, dest, destPos, length);
        return new String(ign);
    }

    public static String appendObjectClassName(Object obj, StringBuilder sb, String suffix) {
        sb.append(obj.getClass().getName());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * new StringBuilder(prefix) throws NullPointerException on a null prefix, unlike the
     * append-based builders, which write the text null; concatInt("ID", 7) returns "ID7".
     */
    public static String concatInt(String prefix, int value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String concatIntBetween(String prefix, int value, String ignored) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(value).append(ignored);
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String concatObject(String prefix, Object obj) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(obj);
        return sb.toString();
    }

    public static String concatObjectWith(String prefix, Object obj, String suffix) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(obj).append(suffix);
        return sb.toString();
    }

    /**
     * Like concatInt, a null a throws here rather than becoming the text null.
     */
    public static String concatTwo(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concatThree(String a, String b, String c) {
        // A null a is appended as the text null here.
        StringBuilder sb = new StringBuilder().append(a);
        sb.append(b).append(c);
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendObjectAndChar(StringBuilder sb, Object obj, char c) {
        sb.append(obj);
        sb.append(c);
        return sb.toString();
    }

    public static String appendObjectAndString(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * StringBuffer is the synchronized counterpart of StringBuilder.
     */
    public static StringBuffer newStringBuffer(String value) {
        return new StringBuffer().append(value);
    }

    /**
     * The extra is put on intent; the returned builder is new, empty and unrelated to it.
     */
    public static StringBuilder putExtraAndNewBuilder(Intent intent, String key, String value) {
        intent.putExtra(key, value);
        return new StringBuilder();
    }

    public static StringBuilder buildMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder()
            .append(a)
            .append(b)
            .append(c)
            .append(d)
            .append(e);
    }

    /**
     * The dialog is dismissed first; the returned util is always a fresh instance.
     */
    public static util dismissDialog(Dialog dialog) {
        dialog.dismiss();
        return new util();
    }

    public static util setPanelState(SlidingUpPanelLayout panel, SlidingUpPanelLayout.PanelState state) {
        panel.setPanelState(state);
        return new util();
    }

    /**
     * The stack trace goes to standard error; the exception is not rethrown.
     */
    public static util printError(Exception e) {
        e.printStackTrace();
        return new util();
    }

    /**
     * Wraps op, dir, id and payload into an i in that order and delivers it to callback.a on the
     * calling thread.
     */
    public static void sendPacket(int op, int dir, int id, byte[] payload,
                                  bl callback) {
        callback.a(new i(op, dir, id, payload));
    }

    public static void formatMessage(int capacity, String part1, String part2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(part1);
        sb.append(part2);
        sb.toString();
    }

    /**
     * A missing extra passes null to setText, which shows empty text.
     */
    public static void setIntentExtraText(Activity activity, String key, TextView tv) {
        tv.setText(activity.getIntent().getStringExtra(key));
    }

    public static void setBundleTextView(Bundle bundle, String key, StringBuilder sb, TextView tv) {
        sb.append(bundle.getString(key));
        tv.setText(sb.toString());
    }

    /**
     * The full builder contents, not only the bundle value, are stored under field.
     */
    public static void addBundleToModel(Bundle bundle, String key, StringBuilder sb, ThermalPrinterDataModel model, String field) {
        sb.append(bundle.getString(key));
        model.addData(field, sb.toString());
    }

    /**
     * color is a resource id resolved through Resources.getColor, not a color value.
     */
    public static void setButtonColor(Context activity, int color, Button btn) {
        btn.setBackgroundColor(activity.getResources().getColor(color));
    }

    /**
     * The Parcel comes from reply.a(), value is written into it by zzel.zza, then reply.b sends it
     * with type; a RemoteException from that step propagates.
     */
    public static void writeInterface(zzej reply, IInterface value, int type) throws RemoteException {
        Parcel parcel = reply.a();
        zzel.zza(parcel, value);
        reply.b(type, parcel);
    }

    /**
     * Each call starts a new thread that nothing joins, and its exceptions are not reported back
     * to the caller.
     */
    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * The ComponentName from pkg and cls makes the intent explicit; action is set alongside it.
     */
    public static void setComponentAndAction(String pkg, String cls, Intent intent, String action) {
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setAction(action);
    }

    public static void appendWithChar(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * A missing extra makes getStringExtra return null, so this throws NullPointerException; the
     * comparison ignores case.
     */
    public static boolean intentExtraEquals(Activity activity, String extra, String expected) {
        return activity.getIntent().getStringExtra(extra).equalsIgnoreCase(expected);
    }

    public static boolean textEqualsIgnoreCase(EditText et, String value) {
        return et.getText().toString().equalsIgnoreCase(value);
    }

    public static boolean viewTextEquals(TextView tv, String value) {
        return tv.getText().toString().equalsIgnoreCase(value);
    }

    /**
     * Trims before counting, so "  ab " gives 2 where getTextLength gives 5.
     */
    public static int getTrimmedLength(EditText et) {
        return et.getText().toString().trim().length();
    }

    /**
     * The builder's earlier contents are part of the returned string.
     */
    public static String appendEncodedHex(int value, StringBuilder sb) {
        byte[] raw = az.Q(value);
        sb.append(az.byteArray2Hex(raw));
        return sb.toString();
    }

    public static String suffixInt(String prefix, int value) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String suffixString(String prefix, String suffix) {
        StringBuilder sb = new StringBuilder().append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder()
            .append(prefix)
            .append(value)
            .append(suffix);
    }

    public static StringBuilder buildWithObject(String prefix, Object obj, String suffix) {
        return new StringBuilder()
            .append(prefix)
            .append(obj)
            .append(suffix);
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder()
            .append(a)
            .append(b)
            .append(c);
    }

    public static void appendClassNameTo(Class clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
    }

    public static void logConcat(String tag, Object value) {
        String msg = tag + value;
    }

    public static void appendAllThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Whitespace-only text is not empty here; isTrimmedEmpty treats "   " as empty.
     */
    public static boolean isTextEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString());
    }

    public static boolean isTrimmedEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim());
    }

    public static void logTwo(String tag, String msg) {
        String result = tag + msg;
    }

    /**
     * Joins prefix and suffix before handing the text to at.aj; a null prefix throws before at.aj
     * is reached.
     */
    public static void sendLog(String prefix, String suffix) {
        at.aj(new StringBuilder(prefix).append(suffix).toString());
    }
}
