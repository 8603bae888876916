package org.briradex.paisa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.ParcelUuid;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import com.melvaren.bluetoothprinter.CieBluetoothPrinter;

import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Each test gets a fresh API stand-in, the app pointed at it, and a device with location on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Credentials of the seed agent that dashboard() logs in with.
     */
    public static final String AGENT = "9000000001", PASSWORD = "agent@123";
    protected ApiServer server;

    /** The system print service: keeps the document the app hands it. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * The field is static so tests can reach what the app printed. startApi does not reset it.
         */
        public static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            document = adapter;
            return null;
        }
    }

    @Before
    public void startApi() throws Exception {
        // Retrofit takes its Android mode (callbacks on the main looper) only on Dalvik
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Loading the class while the property reads Dalvik fixes Retrofit's platform choice. The
        // property is restored right after.
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);

        // Port 0 lets the system pick a free port. The app reads its base URL from paisa.api.base.
        server = new ApiServer().start(0);
        System.setProperty("paisa.api.base", "http://127.0.0.1:" + server.port());
        // These singletons and static receivers outlive a test, so clearing them makes each test
        // start with no session.
        ProfileSingleton.ourInstance = null;
        AepsSingleton.aepsInstance = null;
        CommonBankList.ourInstance = null;
        LoginActivity.receiver = null;
        MainActivity.receiver = null;
        // FileProvider keeps each authority's roots in a static cache: every test has new app folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the Bluetooth printer is one instance for the process: as after a screen's onDestroy, nothing
        // (adapter, context, connection) is left from another test
        ReflectionHelpers.callInstanceMethod(CieBluetoothPrinter.INSTANCE, "resetFields");
        // the local broadcast manager is one instance for the process too: no receiver of another test's screens hears this one's printer
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // AsyncTask's serial executor is shared by the whole run: a task left by another test must not hold this one up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());

        Application app = RuntimeEnvironment.getApplication();
        // The location permissions and last known GPS fix let login send a location. LoginTest
        // expects "19.076,72.8777".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.076);
        here.setLongitude(72.8777);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (the API answers on another thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 4000 rounds: 80 s of looper time and at least 20 s of real sleep
        // before it fails.
        for (int i = 0; i < 4000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the API thread time to answer between idles.
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snack(Activity a) {
        TextView text = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Returns null when no snackbar is on screen.
        return text == null ? null : text.getText().toString();
    }

    /** The next activity the given one started, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started nothing or started another activity.
        assertTrue("no " + type.getSimpleName() + " started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        // setup() creates, starts and resumes the activity with the started intent, so its extras
        // reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in from the launcher screen as the given user. */
    public static LoginActivity typeLogin(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.LUserIdEditText)).setText(id);
        ((EditText) login.findViewById(R.id.LPasswordEditText)).setText(password);
        // This only clicks, so callers must wait for the result that the API delivers on another
        // thread.
        login.findViewById(R.id.LLoginButton).performClick();
        return login;
    }

    /** The seed agent logged in: the dashboard as the app opens it. */
    public MainActivity dashboard() throws InterruptedException {
        final LoginActivity login = typeLogin(AGENT, PASSWORD);
        // The login screen finishing marks success. The entity id being set shows the profile has
        // loaded.
        waitFor(() -> login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        waitFor(() -> ProfileSingleton.getInstance().getEntityId() != null);
        return main;
    }

    /** Bluetooth on, with a serial-port printer paired and the app allowed to use it. */
    public static void pairPrinter() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice printer = bt.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BT Printer");
        // The printer advertises the serial-port UUID that CieBluetoothPrinter uses.
        shadowOf(printer).setUuids(new ParcelUuid[]{new ParcelUuid(CieBluetoothPrinter.BT_SPP_UUID)});
        shadowOf(bt).setBondedDevices(Collections.singleton(printer));
        // Bluetooth permissions are granted here, so only tests that pair a printer have them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }
}
