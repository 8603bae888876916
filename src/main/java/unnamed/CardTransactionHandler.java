/*
 * Drives a card-present payment on a Bluetooth card reader, from connecting to the reader through
 * to host authorisation. Every outcome is reported to an Android Handler as a Message whose what
 * is -1 for errors, -2 for progress, or a few other codes (1008, 1021, 1034) for specific cases. A
 * constructor connects on a background thread. startSale then checks the device and either loads
 * EMV application configuration when no DUKPT key is present, or opens the reader for a swipe or a
 * chip card. Swipe data goes to a PIN-prompt check and then to the host; chip cards run through
 * the EMV controller, whose EmvListener callbacks build TLV ICC data, send the sale request and
 * pass the issuer reply back for second issuance. All instances share one static DeviceManager,
 * and several private methods have public static twins ending in For that do the same work on a
 * passed-in instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.PBOCEncryConfig;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.PublicKey;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.newland.mtypex.tlv.SimpleTLVPackage;
import com.pnsol.sdk.exception.MiuraException;
import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.interfaces.DeviceCommunicationMode;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.miura.emv.tlv.ISOUtil;
import com.pnsol.sdk.miura.request.HostRequest;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.BaseVO;
import com.pnsol.sdk.vo.CustomerDetailsVO;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.RKI_Checkvo;
import com.pnsol.sdk.vo.SwipePinAndSchemeVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.ByteArrayEntity;

import app.text.helpers.UiHelper;
import pinpad.PinKeyConfig;

/**
 * Instance fields carry state from one step to the next. They are written by the connect thread,
 * the card-read path and the EMV callback threads, and read by later steps such as the host
 * request and the task classes given this instance.
 */
@SuppressLint("SimpleDateFormat")
public final class CardTransactionHandler implements DeviceCommunicationMode, PaymentTransactionConstants {

    /**
     * Path suffixes appended to the service base URL; each request method picks one by
     * transactionName or by purpose (server time, PIN prompt, chip response).
     */
    public static final String SERVER_TIME_PATH = "/payment/serverTime";
    public static final String ONLINE_SALE_PATH = "/payment/onlineSale";
    public static final String PRE_AUTH_PATH = "/payment/preAuth";
    public static final String CHIP_RESPONSE_PATH = "/payment/chipResponse";
    public static final String PIN_PROMPT_NEEDED_PATH = "/payment/isPinPromptNeeded";
    public static final String EMI_SALE_PATH = "/payment/emiSale";
    public static final String EMI_SALE_WITH_OPTION_PATH = "/payment/emiSaleWithPaymentOption";
    /**
     * Remote key injection endpoint used by initPinRki and requestDigitalEnvelope; the request
     * body carries the pinpad public key modulus, the terminal serial, the user id and the token.
     */
    public static final String RKI_URL = "https://securelocaltest.example/DigiEnvelopeRKI/DigiEnvelopeRKI";
    /**
     * Driver class name passed to DeviceManager.init on every connect attempt, both by the
     * instance method and by its static twin.
     */
    public static final String DEVICE_DRIVER_CLASS = "com.newland.me.ME3xDriver";
    /**
     * One manager for the whole process: every constructor connects through it and
     * disconnectDevice closes it, so a second handler instance works on the same reader connection
     * as the first.
     */
    public static DeviceManager deviceManager = ConnUtils.getDeviceManager();
    /**
     * The order of this list sets the order of the card tag TLVs at the start of the ICC data
     * string built by buildEmvData; tags whose value is absent from the card package are skipped.
     */
    public static List<Integer> tagList = new ArrayList<Integer>();

    // EMV tags copied into the ICC data sent to the host
    static {
        tagList.add(0x5F20);
        tagList.add(0x4F);
        tagList.add(0x5F24);
        tagList.add(0x9F16);
        tagList.add(0x9F21);
        tagList.add(0x9A);
        tagList.add(0x9F02);
        tagList.add(0x9F03);
        tagList.add(0x9F34);
        tagList.add(0x9F12);
        tagList.add(0x9F06);
        tagList.add(0x5F30);
        tagList.add(0x9F4E);
    }

    /**
     * Last parsed host reply. sendSaleRequest replaces it only on an HTTP 200; onRequestOnline
     * reads it to find the issuer ICC data.
     */
    public HostResponse hostResponse;
    /**
     * Copy of the host's PIN-verified flag from the latest sale reply; when true, message 1021 is
     * also sent.
     */
    public boolean pinVerified = false;
    /**
     * Parsed reply from the PIN-prompt endpoint; its pin flag decides whether the pinpad asks for
     * a PIN or PinPromptTask runs instead.
     */
    public SwipePinAndSchemeVO pinSchemeResponse;
    /**
     * Holds the hex ICC data string that EmvListener builds when the EMV kernel finishes, stored
     * through setRsaKey and read back through getRsaKey.
     */
    public String rsaKey;
    /**
     * Set once a host reply carries ICC data. onEmvFinished uses it to tell a card-side denial
     * (execute result 2 with no host data) from a finish after online authorisation.
     */
    public boolean iccDataReceived;
    public String pendingMessage;
    /**
     * Pinpad module cached by initPinRki when it reads the public key.
     */
    public PinInput pinInput;
    public boolean approved;
    public String amountLabel;
    /**
     * Connection parameters of the current connection, also stored on the device as its bundle so
     * getConnParams can return them later.
     */
    public DeviceConnParams connParams;
    /**
     * Most recent ServiceRequest from any host call; each request method overwrites it before
     * reading its status and body.
     */
    public ServiceRequest httpResponse;
    /**
     * Filled by fetchServerTime from the host's reply; stays 0 until a call succeeds with a body.
     */
    public long serverTime;
    /**
     * Reader serial number, read from the device info in startSale or initPinRki. It is sent as
     * the terminal id in host requests and used as the preference key for the "FAIL" marker.
     */
    public String terminalId;
    /**
     * One request object filled across steps: swipe data in handleSwipeResult, ICC data and the
     * EMV flag in onRequestOnline, and approval and fallback flags in the EMV callbacks.
     */
    public HostRequest hostRequest = new HostRequest();
    public int transactionType = 1;
    /**
     * Number of leading PAN characters left visible in the masked PAN tag that buildEmvData
     * writes.
     */
    public int pinLength = 6;
    /**
     * Number of trailing PAN characters left visible in that masked PAN; the characters between
     * the two counts become F.
     */
    public int lastDigitsCount = 4;
    public Context context;
    public String bluetoothAddress;
    public Handler handler;
    public String amount;
    public String transactionName;
    public String merchantId;
    public CustomerDetailsVO customerDetails;
    public String customerId;
    public String cashbackAmount;
    public AcquirerEmiDetailsVO emiDetails;
    /**
     * Same value as bluetoothAddress; checkDeviceConnected synchronizes on it.
     */
    public String address;
    /**
     * Preference store supplying the logged-in user id and the token stored under the key userId +
     * "token". When key setup fails, it receives a "FAIL" marker keyed by the terminal id.
     */
    public PrefsStore tokenManager;
    /**
     * Set only by the constructor that takes a payment option code; makes an EMI sale post to the
     * with-option endpoint.
     */
    public boolean emiWithOption;

    /**
     * Constructor for a sale with an explicit transaction type and prepared EMI details. Every
     * field is set before the thread starts so the connect path and later steps see them. The
     * connection runs on a new thread, off the caller's thread, and its outcome arrives as message
     * -2 or as an error message.
     */
    public CardTransactionHandler(final Context context, int type, final String bluetoothAddress, final Handler
            handler, final String amount, final String transactionName, final String merchantId, CustomerDetailsVO customerDetails, final String customerId, String cashbackAmount, AcquirerEmiDetailsVO emiDetails) {

        this.context = context;
        this.transactionType = type;
        this.bluetoothAddress = bluetoothAddress;
        this.handler = handler;
        this.amount = amount;
        this.transactionName = transactionName;
        this.merchantId = merchantId;
        this.customerDetails = customerDetails;
        this.customerId = customerId;
        this.cashbackAmount = cashbackAmount;
        this.emiDetails = emiDetails;
        this.address = bluetoothAddress;
        this.tokenManager = new PrefsStore(context);
        // Any exception escaping connectDevice tears the connection down and reports "Bluetooth
        // Connection Failed" as message -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connectDevice(context, DEVICE_DRIVER_CLASS, new BlueToothV100ConnParams(bluetoothAddress), new ConnectionCloseListener(handler));
                } catch (Exception e) {

                    disconnectDevice();
                    CardTransactionHandler.this.handler.sendMessage(Message.obtain(CardTransactionHandler.this.handler, -1, "Bluetooth Connection Failed"));
                }

            }
        }).start();
    }

    /**
     * Variant for EMI with a payment option: it builds fresh EMI details holding only the option
     * code and sets emiWithOption. paymentOptionCode must parse as a long; "12" sets option code
     * 12, while a non-numeric text throws NumberFormatException before any connect thread starts.
     */
    public CardTransactionHandler(final Context context, int type, final String bluetoothAddress, final Handler
            handler, final String amount, final String transactionName, final String merchantId, CustomerDetailsVO customerDetails, final String customerId, String cashbackAmount, String paymentOptionCode, boolean isEmi) {

        this.context = context;
        this.transactionType = type;
        this.bluetoothAddress = bluetoothAddress;
        this.handler = handler;
        this.amount = amount;
        this.transactionName = transactionName;
        this.merchantId = merchantId;
        this.customerDetails = customerDetails;
        this.customerId = customerId;
        this.cashbackAmount = cashbackAmount;
        this.address = bluetoothAddress;
        this.emiDetails = new AcquirerEmiDetailsVO();
        emiDetails.setPaymentOptionCode(Long.parseLong(paymentOptionCode));
        this.tokenManager = new PrefsStore(context);
        this.emiWithOption = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connectDevice(context, DEVICE_DRIVER_CLASS, new BlueToothV100ConnParams(bluetoothAddress), new ConnectionCloseListener(handler));
                } catch (Exception e) {

                    disconnectDevice();
                    CardTransactionHandler.this.handler.sendMessage(Message.obtain(CardTransactionHandler.this.handler, -1, "Bluetooth Connection Failed"));
                }

            }
        }).start();
    }

    /**
     * Connect-only variant that sets just the context, Bluetooth address, preference store and
     * handler. Amount, transaction name, address and the customer fields stay null, and the
     * transaction type keeps its default of 1.
     */
    public CardTransactionHandler(final Context context, final String bluetoothAddress, final Handler handler) {
        this.context = context;
        this.bluetoothAddress = bluetoothAddress;
        this.tokenManager = new PrefsStore(context);
        this.handler = handler;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    connectDevice(context, DEVICE_DRIVER_CLASS, new BlueToothV100ConnParams(bluetoothAddress), new ConnectionCloseListener(handler));
                } catch (Exception e) {

                    disconnectDevice();
                    CardTransactionHandler.this.handler.sendMessage(Message.obtain(CardTransactionHandler.this.handler, -1, "Bluetooth Connection Failed"));
                }

            }
        }).start();
    }

    /**
     * Variant without a transaction type, which stays 1, or EMI details, which stay null;
     * otherwise it connects exactly like the first constructor.
     */
    public CardTransactionHandler(final Context context, final String bluetoothAddress, final Handler handler, final String amount, final String transactionName, final String merchantId, CustomerDetailsVO customerDetails, final String customerId, String cashbackAmount) {
        this.context = context;
        this.bluetoothAddress = bluetoothAddress;
        this.address = bluetoothAddress;
        this.handler = handler;
        this.amount = amount;
        this.transactionName = transactionName;
        this.merchantId = merchantId;
        this.customerDetails = customerDetails;
        this.customerId = customerId;
        this.cashbackAmount = cashbackAmount;
        this.tokenManager = new PrefsStore(context);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    connectDevice(context, DEVICE_DRIVER_CLASS, new BlueToothV100ConnParams(bluetoothAddress), new ConnectionCloseListener(handler));
                } catch (Exception e) {
                    disconnectDevice();
                    CardTransactionHandler.this.handler.sendMessage(Message.obtain(CardTransactionHandler.this.handler, -1, "Bluetooth Connection Failed"));
                }
            }
        }).start();
    }

    /**
     * Static accessors such as this one return the current field of the given instance; object
     * fields are returned as the same reference, not a copy.
     */
    public static Handler getHandler(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.handler;
    }

    /**
     * Turns a finished reader event into a result. Success returns the event, and a user cancel
     * returns null for the caller to treat as cancellation. On failure, a RuntimeException carried
     * by the event is rethrown as is, a checked one is wrapped in DeviceRTException 1003, and a
     * failure carrying no exception becomes code -100.
     */
    public static <T extends AbstractProcessDeviceEvent> T checkOpenCardEvent(T event, int defaultExCode) {
        if (!event.isSuccess()) {
            if (event.isUserCanceled()) {
                return null;
            } else if (event.getException() == null) {
                throw new DeviceRTException(-100,
                        "Unknown exception!defaultExCode:1003");
            } else if (event.getException() instanceof RuntimeException) {
                throw (RuntimeException) event.getException();
            } else {
                throw new DeviceRTException(1003,
                        "Open card reader meet error!", event.getException());
            }
        }
        return event;
    }

    /**
     * Starts PIN entry on the pinpad against the account hash and returns at once; the PIN block
     * reaches the listener later, so the return value is always null. Uses working key 3, at most
     * 6 digits and a 30-second timeout. A null account hash throws DeviceRTException 1004 before
     * the pinpad is touched.
     */
    public static PinInputEvent startPinInput(String acctNo, DeviceEventListener<PinInputEvent> pinInputListener) throws Exception {
        if (acctNo == null) {
            throw new DeviceRTException(1004, "AcctHash should not be null!");

        }
        PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);

        pinInput.startStandardPinInput(new WorkingKey(3),
                PinKeyConfig.EMV15, AccountInputType.USE_ACCT_HASH, acctNo, 6,
                new byte[]{70, 70, 70, 70, 70, 70, 70, 70, 70, 70}, true, "Please enter the PIN", 30L, TimeUnit.SECONDS,
                pinInputListener);

        return null;

    }

    /**
     * Reads all three tracks from the swiper, encrypted under working key 1, after confirming that
     * a device is attached. Only a SUCCESS result is returned. Anything else throws
     * DeviceRTException 1003, whose text matches neither "timeout" nor the swipe-again text, so
     * startSale reports it as the generic error.
     */
    private SwipResult readSwipeResult(int time) throws InterruptedException {
        Swiper swiper = (Swiper) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SWIPER);
        checkDeviceConnected();
        SwipResult result = swiper.readEncryptResult(new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK, SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK}, new WorkingKey(1), "BY_MCP_MODEL");
        if (result.getRsltType() == SwipResultType.SUCCESS) {
            return result;
        }
        throw new DeviceRTException(1003, "Deal to cancel");
    }

    /**
     * Builds the ICC data hex string sent to the host. It starts with the card TLVs in tagList
     * order, then adds the masked PAN (C4), script result (DF31), KSN parts (C0, C1), online PIN
     * (C7) and field 55 data (C2), each only when its source value exists. Each TLV is first
     * written into the card's external package and then packed back out of it through find.
     */
    private String buildEmvData(EmvTransInfo transactionInfo, List<Integer> tagList) {
        String data = "";
        TLVPackage cardInfo = transactionInfo.getExternalPackage();

        StringBuffer sb = new StringBuffer();
        if (cardInfo != null) {
            for (int i = 0; i < tagList.size(); i++) {
                // The value is re-appended under its own tag and then packed through find, so the
                // hex added to the buffer is tag, length and value exactly as the package encodes
                // them.
                cardInfo.append(tagList.get(i), cardInfo.getValue(tagList.get(i)));
                if (cardInfo.getValue(tagList.get(i)) != null) {
                    sb.append(ISOUtils.hexString(cardInfo.find(tagList.get(i)).pack()));
                }
            }
        }
        // The PAN comes from the card number when the kernel gives one. Otherwise it is the hex
        // form of the Track 2 equivalent data up to the D separator: hex 4111111111111111D...
        // gives 4111111111111111.
        String panSeq = transactionInfo.getCardNo();
        if (panSeq == null) {
            int separatorIndex = ISOUtils.hexString(transactionInfo.getTrack_2_eqv_data()).indexOf("D");
            panSeq = ISOUtils.hexString(transactionInfo.getTrack_2_eqv_data()).substring(0, separatorIndex);
        }

        // An odd-length PAN gets an F appended so it has an even number of hex characters; 19
        // digits become 20 characters.
        if (panSeq.length() % 2 == 1)
            panSeq = new StringBuffer(panSeq).append("F").toString();

        // Masking keeps the first pinLength and the last lastDigitsCount characters. A 16-digit
        // PAN with the defaults 6 and 4 gives start 6 and end 12, so 4111111111111111 becomes
        // 411111FFFFFF1111. If the PAN is too short, end falls below start (9 characters gives end
        // 5) and the exception goes to the empty catch, so no C4 tag is added.
        try {
            int start = pinLength;
            int end = panSeq.length() - lastDigitsCount;
            if (!panSeq.equals("")) {
                if (start < 0) {
                    start = 0;
                }
                if (end > panSeq.length()) {
                    end = panSeq.length();
                }
                if (start > end) {
                    throw new Exception("End index cannot be greater than start index");
                }
                int maskLength = end - start;
                // With maskLength 0, which is a 10-character PAN under the defaults, nothing is
                // hidden and the full PAN is written to C4.
                if (maskLength == 0) {
                    data = panSeq;
                } else {
                    // keep the leading and trailing digits and fill the middle with 'F'
                    String mask = AppUtils.repeatChar('F', maskLength);
                    data = new StringBuilder().append(panSeq.substring(0, start)).append(mask)
                            .append(panSeq.substring(end)).toString();
                }
            }
            cardInfo.append(0xC4, data);
            sb.append(ISOUtils.hexString(cardInfo.find(0xC4).pack()));
        } catch (Exception e) {
        }
        if (transactionInfo.getScriptExecuteRslt() != null) {
            cardInfo.append(0xDF31, transactionInfo.getScriptExecuteRslt());
            sb.append(ISOUtils.hexString(cardInfo.find(0xDF31).pack()));
        }
        // A KSN longer than 10 bytes is split into its first 10 bytes (C0) and the next 10 (C1),
        // and only in that case is the online PIN block added as C7. A KSN of 10 bytes or less
        // goes whole into C0 and no PIN block is written.
        if (transactionInfo.getKsn() != null) {
            if (transactionInfo.getKsn().length > 10) {
                cardInfo.append(0xC0, ISOUtils.hex2byte(ISOUtils.hexString(transactionInfo.getKsn(), 0, 10)));
                sb.append(ISOUtils.hexString(cardInfo.find(0xC0).pack()));
                cardInfo.append(0xC1, ISOUtils.hex2byte(ISOUtils.hexString(transactionInfo.getKsn(), 10, 10)));
                sb.append(ISOUtils.hexString(cardInfo.find(0xC1).pack()));
                if (transactionInfo.getOnLinePin() != null) {
                    cardInfo.append(0xC7, transactionInfo.getOnLinePin());
                    sb.append(ISOUtils.hexString(cardInfo.find(0xC7).pack()));
                }
            } else {
                cardInfo.append(0xC0, transactionInfo.getKsn());
                sb.append(ISOUtils.hexString(cardInfo.find(0xC0).pack()));
            }
        }
        // Field 55 data from the kernel, when present, is written last under tag C2.
        if (transactionInfo.getPboc_55_DATA() != null) {
            cardInfo.append(0xC2, transactionInfo.getPboc_55_DATA());
            sb.append(ISOUtils.hexString(cardInfo.find(0xC2).pack()));
        }
        return sb.toString();
    }

    /**
     * Static entry that EmvListener uses to build the ICC data on this instance with the shared
     * tagList.
     */
    public static String buildEmvDataFor(CardTransactionHandler cardTransactionHandler, EmvTransInfo transactionInfo, List tagList) {
        return cardTransactionHandler.buildEmvData(transactionInfo, tagList);
    }

    /**
     * Initialises the shared manager with the driver and Bluetooth parameters, connects, and
     * stores the parameters on the device as its bundle for getConnParams. On success it sends -2
     * "Bluetooth Connected." and starts UpdateTask on a new thread. An out-of-line exception
     * becomes message 1008 and any other failure the generic -1 message, each after disconnecting.
     */
    private void connectDevice(Context context, String driverName, BlueToothV100ConnParams connectParams, DeviceEventListener<ConnectionCloseEvent> connCloseListener) {
        deviceManager.init(context, driverName, connectParams, connCloseListener);
        connParams = connectParams;
        try {
            if (deviceManager != null) {
                deviceManager.connect();
                deviceManager.getDevice().setBundle(connParams);
                // The connected status is sent before UpdateTask starts, so the Handler hears of
                // the connection before any work that task reports.
                handler.sendMessage(Message.obtain(handler, -2, "Bluetooth Connected."));
                startUpdateThread();
            } else {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, 1008, "Card reader bluetooth not connected or not in range/switched off."));

            }
        } catch (Exception e) {
            disconnectDevice();
            if (e instanceof DeviceOutofLineException)
                handler.sendMessage(Message
                        .obtain(handler, 1008,
                                "Card reader bluetooth not connected or not in range/switched off."));
            else
                handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));

        }
    }

    /**
     * Registers one CA public key with the EMV module; a false result throws with a support code
     * in its message, which the caller's catch turns into a user-facing error.
     */
    public static void addCaPublicKey(EmvModule emvModule, int index, byte[] rid, byte[] modulus, byte[] exponent, String expirationDate, byte[] checksum) throws Exception {
        boolean result = emvModule.addCAPublicKey(rid, new CAPublicKey(index, 1, 1, modulus, exponent, checksum, expirationDate));

        if (!result)
            throw new Exception("Software update failed. please contact support team.\n" + "MPAY-100145");
    }

    /**
     * Copies the swipe data into hostRequest: padded amount, hex KSN and tracks, expiry, service
     * code, masked PAN and terminal id, marked as non-EMV. It then runs the PIN-prompt check on a
     * new thread, off the calling thread. Every failure on that thread disconnects and reports its
     * message as -1; a null swipe result instead reports "No data received from card".
     */
    private void handleSwipeResult(final SwipResult swipeResult, final BigDecimal amount) {
        if (swipeResult != null) {
            byte[] track1 = swipeResult.getFirstTrackData();
            byte[] track2 = swipeResult.getSecondTrackData();

            // The amount here is the sale amount only, without cashback, as passed in by
            // openCardReader; padWithZeros turns its text into the host's amount format.
            hostRequest.setAmount(AmountUtils.padWithZeros(amount.toString()));
            hostRequest.setKsn(ISOUtils.hexString(swipeResult.getKsn()));
            // Missing tracks stay null in the request instead of becoming empty hex strings.
            hostRequest.setTrack1(track1 == null ? null : ISOUtils.hexString(track1));
            hostRequest.setTrack2(track2 == null ? null : ISOUtils.hexString(track2));
            hostRequest.setEMVTransaction(false);
            hostRequest.setTerminalId(terminalId);
            hostRequest.setServiceCode(swipeResult.getServiceCode());
            hostRequest.setCardExpireDate(swipeResult.getValidDate());
            // Cashback is sent only when the name is "Sale with cash back". The comparison ignores
            // case, so any other spelling of the name skips it.
            if ("Sale with cash back".equalsIgnoreCase(transactionName))
                hostRequest.setCashbackAmount(AmountUtils.padWithZeros(cashbackAmount));

            hostRequest.setMaskedPan(swipeResult.getAccount().getAcctNo());


            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String maskedPan = swipeResult.getAccount().getAcctNo();

                        SwipePinAndSchemeVO vo = new SwipePinAndSchemeVO();
                        vo.setMaskedPan(maskedPan);
                        vo.setServiceCode(swipeResult.getServiceCode());
                        vo.setTerminalId(terminalId);

                        checkPinPrompt(vo, swipeResult, amount);
                    } catch (ServiceCallException e) {
                        disconnectDevice();

                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    } catch (IOException e) {
                        disconnectDevice();

                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    } catch (MiuraException e) {
                        disconnectDevice();

                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    } catch (Exception e) {
                        disconnectDevice();

                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    }

                }
            }).start();
        } else {
            handler.sendMessage(Message.obtain(handler, -1, "No data received from card, Please try again."));
            disconnectDevice();
        }


    }

    /**
     * Picks the host endpoint by transactionName: Pre Auth, EMI (the with-option path when
     * emiWithOption is set), and otherwise online sale; for "Cash @ POS" the whole amount is also
     * sent as cashback. On HTTP 200 the body becomes hostResponse and its PIN-verified flag is
     * copied, sending 1021 when set. Any other status clears the screen, disconnects and reports
     * the parsed error as -1 without throwing.
     */
    private void sendSaleRequest(HostRequest request) throws ServiceCallException {
        String requestUrl = "";
        // Names are matched case-insensitively against fixed texts; any other name, null included,
        // falls through to the online sale branch.
        if ("Pre Auth".equalsIgnoreCase(transactionName)) {
            requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(PRE_AUTH_PATH).toString();
            httpResponse = RequestBuilder.buildRequest(context, request, requestUrl, transactionName, customerDetails, customerId);

        } else if ("EMI".equalsIgnoreCase(transactionName)) {
            if (emiWithOption) {
                requestUrl = UiHelper.concatTwo("https://secure.example/mpaysdk/V1.2", EMI_SALE_WITH_OPTION_PATH);
                httpResponse = RequestBuilder.buildRequest(context, request, requestUrl, transactionName, customerDetails, customerId, emiDetails);
            } else {
                requestUrl = UiHelper.concatTwo("https://secure.example/mpaysdk/V1.2", EMI_SALE_PATH);
                httpResponse = RequestBuilder.buildRequest(context, request, requestUrl, transactionName, customerDetails, customerId, emiDetails);
            }

        } else {
            if ("Cash @ POS".equalsIgnoreCase(transactionName)) {

                request.setCashbackAmount(AmountUtils.padWithZeros(amount));
            }
            requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(ONLINE_SALE_PATH).toString();
            httpResponse = RequestBuilder.buildRequest(context, request, requestUrl, transactionName, customerDetails, customerId);

        }

        byte[] responseBody = httpResponse.getResponseBody();
        // Only the status code decides success here; on a non-200 reply, hostResponse keeps
        // whatever an earlier call stored.
        if (httpResponse.getStatusCode2() == 200) {
            hostResponse = new HostResponse();
            hostResponse = (HostResponse) JsonUtils.readObject(responseBody, hostResponse);
            pinVerified = hostResponse.isPinVerifiedFlag();
            if (pinVerified) {
                handler.sendMessage(Message.obtain(handler, 1021, "PIN Received"));
            }


        } else {
            clearScreen();
            disconnectDevice();
            handler.sendMessage(Message.obtain(handler, -1, AppUtils.parseErrorMessage(responseBody)));
        }
    }

    /**
     * Asks the host whether the swiped card needs a PIN, sending the user id and the token stored
     * under userId + "token" (user 42 reads key "42token"). When the pin flag is set, PIN entry
     * starts unless there is no stored connection bundle (silent return), the connection type is
     * IM81CONNECTOR_V100, or amt is null. With no pin flag, PinPromptTask runs. A non-200 reply
     * with a body throws ServiceCallException.
     */
    private void checkPinPrompt(SwipePinAndSchemeVO schemeVO, SwipResult swipResult, BigDecimal amt) throws
            ServiceCallException, IOException, MiuraException {
        schemeVO.setUserId(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId()));
        schemeVO.setToken(tokenManager.getStringValue(new StringBuilder().append(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId())).append("token").toString()));


        String requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(PIN_PROMPT_NEEDED_PATH).toString();
        httpResponse = RequestBuilder.buildRequest(schemeVO, requestUrl);
        byte[] responseBody = httpResponse.getResponseBody();
        if (httpResponse != null && responseBody != null &&
                httpResponse.getStatusCode2() == 200) {
            pinSchemeResponse = new SwipePinAndSchemeVO();
            pinSchemeResponse = (SwipePinAndSchemeVO) JsonUtils.readObject(responseBody, pinSchemeResponse);
            if (pinSchemeResponse.isPinFlag()) {
                try {
                    Device device = deviceManager.getDevice();
                    DeviceConnParams bu = device == null ? null : (DeviceConnParams) device.getBundle();
                    if (bu == null) {
                        return;
                    } else if (DeviceConnType.IM81CONNECTOR_V100 != bu.getConnectType() && amt != null) {
                        startPinInput(swipResult.getAccount().getAcctHashId(), new PinInputListener(this));
                    }
                } catch (Exception e) {
                    // A failure to start PIN entry disconnects and reports the exception message
                    // as -1.
                    try {
                        disconnectDevice();

                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    } catch (Exception e1) {
                        if (e1 instanceof ProcessTimeoutException) {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, e1.getMessage()));

                        } else if (e1 instanceof DeviceRTException) {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, e1.getMessage()));
                        } else {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, e1.getMessage()));
                        }
                    }
                }
            } else {
                // PinPromptTask runs on its own thread with this instance, so this method returns
                // as soon as the thread starts.
                new Thread(new PinPromptTask(this)).start();
            }


        } else if (httpResponse != null && responseBody != null) {
            throw new ServiceCallException(AppUtils.parseErrorMessage(responseBody));
        }
    }

    /**
     * Blanks the card-derived fields of a stored transaction. In the request these are ICC data,
     * KSNs, tracks, PIN data, masked PAN and track, expiry, service code and TC; in the response,
     * ICC and print data. It also resets the swipe, EMV, terminal-declined and card-removed flags.
     * getHostRequest and getHostResponse must both return non-null objects, or the calls throw.
     */
    public static void clearTransactionData(TransactionVO transactionVO) {

        transactionVO.setPedLog(null);

        transactionVO.getHostRequest().setIccData(null);
        transactionVO.getHostRequest().setKsn(null);
        transactionVO.getHostRequest().setPinKsn(null);
        transactionVO.getHostRequest().setTrack1(null);
        transactionVO.getHostRequest().setTrack2(null);
        transactionVO.getHostRequest().setPinData(null);

        transactionVO.getHostRequest().setSwipeTransaction(false);
        transactionVO.getHostRequest().setEMVTransaction(false);
        transactionVO.getHostRequest().setIsFallbackTransaction(null);
        transactionVO.getHostRequest().setTerminalDeclined(false);
        transactionVO.getHostRequest().setCardExpireDate(null);
        transactionVO.getHostRequest().setMaskedPan(null);

        transactionVO.getHostRequest().setServiceCode(null);
        transactionVO.getHostRequest().setMaskedTrack(null);
        transactionVO.getHostRequest().setCardRemovedFromSlotFlag(false);
        transactionVO.getHostRequest().setTC(null);
        transactionVO.getHostRequest().setPinData(null);
        transactionVO.getHostRequest().setMaskedPan(null);

        transactionVO.getHostResponse().setICCData(null);
        transactionVO.getHostResponse().setPrintData(null);
    }

    public static void markIccDataReceived(CardTransactionHandler cardTransactionHandler) {

        cardTransactionHandler.iccDataReceived = true;

    }

    /**
     * Same connect sequence as connectDevice, applied to the given instance's fields and handler.
     */
    public static void connectDeviceFor(CardTransactionHandler cardTransactionHandler, Context context, String driverName, BlueToothV100ConnParams connectParams, DeviceEventListener<ConnectionCloseEvent> connCloseListener) {
        deviceManager.init(context, driverName, connectParams, connCloseListener);
        cardTransactionHandler.connParams = connectParams;
        try {
            if (deviceManager != null) {
                deviceManager.connect();
                deviceManager.getDevice().setBundle(cardTransactionHandler.connParams);
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -2, "Bluetooth Connected."));
                cardTransactionHandler.startUpdateThread();
            } else {
                disconnectDevice();
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, 1008, "Card reader bluetooth not connected or not in range/switched off."));

            }
        } catch (Exception e) {
            disconnectDevice();
            if (e instanceof DeviceOutofLineException)
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, 1008, "Card reader bluetooth not connected or not in range/switched off."));
            else
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Oops! Something went wrong. Please try again."));

        }
    }

    /**
     * Same endpoint choice and reply handling as sendSaleRequest, applied to the given instance.
     */
    public static void sendSaleRequestFor(CardTransactionHandler cardTransactionHandler, HostRequest request) throws ServiceCallException {
        String requestUrl = "";
        if ("Pre Auth".equalsIgnoreCase(cardTransactionHandler.transactionName)) {
            requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(PRE_AUTH_PATH).toString();
            cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(cardTransactionHandler.context, request, requestUrl, cardTransactionHandler.transactionName, cardTransactionHandler.customerDetails, cardTransactionHandler.customerId);

        } else if ("EMI".equalsIgnoreCase(cardTransactionHandler.transactionName)) {
            if (cardTransactionHandler.emiWithOption) {
                requestUrl = UiHelper.concatTwo("https://secure.example/mpaysdk/V1.2", EMI_SALE_WITH_OPTION_PATH);
                cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(cardTransactionHandler.context, request, requestUrl, cardTransactionHandler.transactionName, cardTransactionHandler.customerDetails, cardTransactionHandler.customerId, cardTransactionHandler.emiDetails);
            } else {
                requestUrl = UiHelper.concatTwo("https://secure.example/mpaysdk/V1.2", EMI_SALE_PATH);
                cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(cardTransactionHandler.context, request, requestUrl, cardTransactionHandler.transactionName, cardTransactionHandler.customerDetails, cardTransactionHandler.customerId, cardTransactionHandler.emiDetails);
            }

        } else {
            if ("Cash @ POS".equalsIgnoreCase(cardTransactionHandler.transactionName)) {

                request.setCashbackAmount(AmountUtils.padWithZeros(cardTransactionHandler.amount));
            }
            requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(ONLINE_SALE_PATH).toString();
            cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(cardTransactionHandler.context, request, requestUrl, cardTransactionHandler.transactionName, cardTransactionHandler.customerDetails, cardTransactionHandler.customerId);

        }

        byte[] responseBody = cardTransactionHandler.httpResponse.getResponseBody();
        if (cardTransactionHandler.httpResponse.getStatusCode2() == 200) {
            cardTransactionHandler.hostResponse = new HostResponse();
            cardTransactionHandler.hostResponse = (HostResponse) JsonUtils.readObject(responseBody, cardTransactionHandler.hostResponse);
            cardTransactionHandler.pinVerified = cardTransactionHandler.hostResponse.isPinVerifiedFlag();
            if (cardTransactionHandler.pinVerified) {
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, 1021, "PIN Received"));
            }


        } else {
            cardTransactionHandler.clearScreen();
            disconnectDevice();
            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, AppUtils.parseErrorMessage(responseBody)));
        }
    }

    /**
     * Same PIN-prompt request and branching as checkPinPrompt, applied to the given instance.
     */
    public static void checkPinPromptFor(CardTransactionHandler cardTransactionHandler, SwipePinAndSchemeVO schemeVO, SwipResult swipResult, BigDecimal amt) throws
            ServiceCallException, IOException, MiuraException {
        schemeVO.setUserId(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId()));
        schemeVO.setToken(cardTransactionHandler.tokenManager.getStringValue(new StringBuilder().append(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId())).append("token").toString()));


        String requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(PIN_PROMPT_NEEDED_PATH).toString();
        cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(schemeVO, requestUrl);
        byte[] responseBody = cardTransactionHandler.httpResponse.getResponseBody();
        if (cardTransactionHandler.httpResponse != null && responseBody != null &&
                cardTransactionHandler.httpResponse.getStatusCode2() == 200) {
            cardTransactionHandler.pinSchemeResponse = new SwipePinAndSchemeVO();
            cardTransactionHandler.pinSchemeResponse = (SwipePinAndSchemeVO) JsonUtils.readObject(responseBody, cardTransactionHandler.pinSchemeResponse);
            if (cardTransactionHandler.pinSchemeResponse.isPinFlag()) {
                try {
                    Device device = deviceManager.getDevice();
                    DeviceConnParams bu = device == null ? null : (DeviceConnParams) device.getBundle();
                    if (bu == null) {
                        return;
                    } else if (DeviceConnType.IM81CONNECTOR_V100 != bu.getConnectType() && amt != null) {
                        startPinInput(swipResult.getAccount().getAcctHashId(), new PinInputListener(cardTransactionHandler));
                    }
                } catch (Exception e) {
                    try {
                        disconnectDevice();

                        cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, e.getMessage()));
                    } catch (Exception e1) {
                        if (e1 instanceof ProcessTimeoutException) {
                            disconnectDevice();
                            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, e1.getMessage()));

                        } else if (e1 instanceof DeviceRTException) {
                            disconnectDevice();
                            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, e1.getMessage()));
                        } else {
                            disconnectDevice();
                            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, e1.getMessage()));
                        }
                    }
                }
            } else {
                new Thread(new PinPromptTask(cardTransactionHandler)).start();
            }


        } else if (cardTransactionHandler.httpResponse != null && responseBody != null) {
            throw new ServiceCallException(AppUtils.parseErrorMessage(responseBody));
        }
    }

    public static void setRsaKey(CardTransactionHandler cardTransactionHandler, String rsaKey) {
        cardTransactionHandler.rsaKey = rsaKey;
    }

    public static void setHttpResponse(CardTransactionHandler cardTransactionHandler, ServiceRequest serviceRequest) {
        cardTransactionHandler.httpResponse = serviceRequest;
    }

    /**
     * Builds an AIDConfig from the given EMV parameters and adds it to the reader's EMV module. A
     * false result throws with a support code, which loadAidConfig turns into a failed setup.
     */
    public static void addAid(byte[] AID, int terminalAppSelectIndicator, byte[] terminalVersion, byte[] terminalActionCodeDefault, byte[] terminalActionCodeOnline, byte[] terminalActionCodeDenial, byte[] terminalFloorLimit, byte[] thresholdValueForBiasedRandomSelection,
                              int maxTargetPercentageForBiasedRandomSelection, int targetPercentageForRandomSelection,

                              byte[] defaultDDOL, int onLinePinCapability, byte[] ecTransLimit, byte[] nciccOffLineFloorLimit, byte[] nciccTransLimit, byte[] nciccCVMLimit, int coreConfigType
    ) throws Exception {
        EmvModule emvModule =
                (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);

        AIDConfig aidConfig = new AIDConfig();
        aidConfig.setAid(AID);//AID值
        aidConfig.setAppSelectIndicator(0);//应用选择的指示器
        aidConfig.setAppVersionNumberTerminal(terminalVersion);//终端应用版本
        aidConfig.setTacDefault(terminalActionCodeDefault);//缺省行为代码(TAC缺省)
        aidConfig.setTacOnLine(terminalActionCodeOnline);//联机行为代码（TAC联机）
        aidConfig.setTacDenial(terminalActionCodeDenial);//拒绝行为代码（TAC拒绝）
        aidConfig.setDefaultDDOL(defaultDDOL);//缺省DDOL
        aidConfig.setTerminalFloorLimit(terminalFloorLimit);//终端限额
        aidConfig.setThresholdValueForBiasedRandomSelection(thresholdValueForBiasedRandomSelection);//偏置随机选择的阀值
        aidConfig.setMaxTargetPercentageForBiasedRandomSelection(0);//偏置随机选择比例上限
        aidConfig.setTargetPercentageForRandomSelection(0);//计算偏置随机选择的目标比例
        aidConfig.setDefaultDDOL(defaultDDOL);//缺省DOL
        aidConfig.setOnLinePinCapability(1);//单机模式下pin的输入能力
        aidConfig.setEcTransLimit(ecTransLimit);//设置电子现金交易限额
        aidConfig.setNciccOffLineFloorLimit(nciccOffLineFloorLimit);//发卡行设置电子现金交易限额
        aidConfig.setNciccTransLimit(nciccTransLimit);//設置非接触非授权交易限额
        aidConfig.setNciccCVMLimit(nciccCVMLimit);//设置电子现金持卡人验证方法限额
        aidConfig.setEcCapability(1);//设置是否支持电子现金交易
        aidConfig.setCoreConfigType(coreConfigType);//设置智能终端核心类型

        boolean result = emvModule.addAID(aidConfig);
        if (!result)
            throw new Exception("Software update failed. please contact support team.\n" + "MPAY-100144");
    }

    /**
     * Same as addAid but also attaches risk management data; its failure message carries no
     * support code.
     */
    public static void addAidWithRiskData(byte[] AID, int terminalAppSelectIndicator, byte[] terminalVersion, byte[] terminalActionCodeDefault, byte[] terminalActionCodeOnline, byte[] terminalActionCodeDenial, byte[] terminalFloorLimit, byte[] thresholdValueForBiasedRandomSelection,
                                          int maxTargetPercentageForBiasedRandomSelection, int targetPercentageForRandomSelection,

                                          byte[] defaultDDOL, int onLinePinCapability, byte[] ecTransLimit, byte[] nciccOffLineFloorLimit, byte[] nciccTransLimit, byte[] nciccCVMLimit, int coreConfigType, byte[] riskManagementData
    ) throws Exception {
        EmvModule emvModule =
                (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);

        AIDConfig aidConfig = new AIDConfig();
        aidConfig.setAid(AID);//AID值
        aidConfig.setAppSelectIndicator(0);//应用选择的指示器
        aidConfig.setAppVersionNumberTerminal(terminalVersion);//终端应用版本
        aidConfig.setTacDefault(terminalActionCodeDefault);//缺省行为代码(TAC缺省)
        aidConfig.setTacOnLine(terminalActionCodeOnline);//联机行为代码（TAC联机）
        aidConfig.setTacDenial(terminalActionCodeDenial);//拒绝行为代码（TAC拒绝）
        aidConfig.setDefaultDDOL(defaultDDOL);//缺省DDOL
        aidConfig.setTerminalFloorLimit(terminalFloorLimit);//终端限额
        aidConfig.setThresholdValueForBiasedRandomSelection(thresholdValueForBiasedRandomSelection);//偏置随机选择的阀值
        aidConfig.setMaxTargetPercentageForBiasedRandomSelection(0);//偏置随机选择比例上限
        aidConfig.setTargetPercentageForRandomSelection(0);//计算偏置随机选择的目标比例
        aidConfig.setDefaultDDOL(defaultDDOL);//缺省DOL
        aidConfig.setOnLinePinCapability(1);//单机模式下pin的输入能力
        aidConfig.setEcTransLimit(ecTransLimit);//设置电子现金交易限额
        aidConfig.setNciccOffLineFloorLimit(nciccOffLineFloorLimit);//发卡行设置电子现金交易限额
        aidConfig.setNciccTransLimit(nciccTransLimit);//設置非接触非授权交易限额
        aidConfig.setNciccCVMLimit(nciccCVMLimit);//设置电子现金持卡人验证方法限额
        aidConfig.setEcCapability(1);//设置是否支持电子现金交易
        aidConfig.setCoreConfigType(8);//设置智能终端核心类型
        aidConfig.setRiskManagmentData(riskManagementData);
        boolean result = emvModule.addAID(aidConfig);
        if (!result)
            throw new Exception("Software update failed. please contact support team.");
    }

    /**
     * Opens the reader for the given card types with the amount label on its display, and blocks
     * until one card event arrives through SyncEventListener. A user cancel cancels the
     * transaction and returns. A swipe goes through readSwipeResult and handleSwipeResult. A chip
     * card sets online PIN and encryption on the EMV module and starts the kernel, after which
     * EmvListener drives the rest. Other exceptions are left for the caller to map to messages.
     */
    private void openCardReader(OpenCardType[] cardTypes, String amountLabel, BigDecimal amount, long timeout, TimeUnit
            timeUnit, CardRule cardRule) throws Exception {
        checkDeviceConnected();

        CardReader cardReader = (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            throw new DeviceRTException(1003, "Card not supported");
        }
        SyncEventListener<OpenCardReaderEvent> eventListener = new SyncEventListener<OpenCardReaderEvent>();
        cardReader.openCardReader(cardTypes, 60L, timeUnit, amountLabel, cardRule, eventListener);
        try {
            // An interrupt while waiting cancels both the card read and the transaction; the
            // finally block clears the screen before the event is examined.
            eventListener.awaitEvent();
        } catch (InterruptedException e) {
            cardReader.cancelCardRead();
            cancelTransaction();

        } finally {
            clearScreen();
        }

        OpenCardReaderEvent event = checkOpenCardEvent(eventListener.event, 1003);
        if (event == null) {
            cancelTransaction();
            return;
        }
        ModuleType[] cardReaders = event.getOpenedCardReaders();
        if (cardReaders == null || cardReaders.length <= 0) {
            cancelTransaction();
        }
        // Exactly one reader must have fired; more than one throws DeviceRTException 1003.
        if (cardReaders.length > 1) {
            throw new DeviceRTException(1003, "Should return only one type of cardread action!but is " + cardReaders.length);
        }
        if (cardReaders[0].equals(ModuleType.COMMON_SWIPER)) {
            // startSale and startSwipe match this exact text with contains and show it to the user
            // instead of the generic error, so changing the wording changes what the user sees.
            if (event.getCardResultType() == CardResultType.SWIPE_CARD_FAILED)
                throw new DeviceRTException(1003, "Please Swipe the card again.");
            SwipResult swipeResult = readSwipeResult(0);
            if (swipeResult.getRsltType() == SwipResultType.SUCCESS) {
                handleSwipeResult(swipeResult, amount);
            } else {
                throw new DeviceRTException(1003, "Please Swipe the card again." + swipeResult.getRsltType());

            }
        } else if (cardReaders[0].equals(ModuleType.COMMON_ICCARD)) {
            EmvModule emvModule = (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
            // Online PIN for chip cards uses DUKPT with working key 3, at most 6 digits and a
            // timeout value of 30, the same limits that startPinInput uses for swipes.
            OnlinePinConfig onlinePinConfig = new OnlinePinConfig();
            onlinePinConfig.setWorkingKey(new WorkingKey(3));
            onlinePinConfig.setPinManageType(PinManageType.DUKPT);
            onlinePinConfig.setPinPadding(new byte[]{70, 70, 70, 70, 70, 70, 70, 70, 70, 70});
            onlinePinConfig.setDisplayContent("Please enter the PIN");
            onlinePinConfig.setTimeout(30);
            onlinePinConfig.setInputMaxLen(6);
            onlinePinConfig.setEnterEnabled(true);
            emvModule.setOnlinePinConfig(onlinePinConfig);
            // The cipher tag list names the tags to encrypt and the plain tag list names those
            // left readable; encryption uses key index 2 with the same algorithm name as the swipe
            // read.
            PBOCEncryConfig encryConfig = new PBOCEncryConfig();
            encryConfig.setCipherTag(
                    "5F204f5F249F169F219A9F029F039F349F129F065F309F4E5A579F10828E5F259F079F0D9F0E9F0F9F269F279F369C9F339F379F399F40959B845F2A5F349F099F1A9F1E9F355F28509F088A9F4CDF31DF75DF76DF36");
            encryConfig
                    .setPlainTag("5F204f5F249F169F219A9F029F039F349F129F065F309F4E5A");
            encryConfig
                    .setEncryptAlgorithm("BY_MCP_MODEL");
            encryConfig.setKeyIndex(2);

            emvModule.setPBOCEncryConfig(encryConfig);
            EmvTransController emvTransController = emvModule
                    .getEmvTransController(new EmvListener());
            // The first two startEmv arguments differ by transaction name. Only "Sale with cash
            // back" also passes a cashback amount, which must then parse as a decimal.
            if ("Sale with cash back".equalsIgnoreCase(transactionName)) {
                emvTransController.startEmv(0, 4, amount,
                        new BigDecimal(cashbackAmount), false);

            } else if ("Cash @ POS".equalsIgnoreCase(transactionName)) {

                emvTransController.startEmv(1, 3, amount, false);

            } else if ("Pre Auth".equalsIgnoreCase(transactionName)) {

                emvTransController.startEmv(0, 12, amount, false);

            } else {
                emvTransController.startEmv(0, 1, amount, false);
            }
        }


    }

    public static HostRequest getHostRequest(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.hostRequest;
    }

    /**
     * Starts pinpad entry for a swipe without asking the host first. It does nothing when there is
     * no stored bundle, the connection type is IM81CONNECTOR_V100, or amount is null. Any failure
     * is reported as -1 after disconnecting.
     */
    private void handleSwipeCard(SwipResult swipeResult, BigDecimal amount) throws Exception {
        try {
            DeviceConnParams bu = getConnParams();
            if (bu == null) {
                return;
            }
            if (DeviceConnType.IM81CONNECTOR_V100 != bu.getConnectType() && amount != null) {
                startPinInput(swipeResult.getAccount().getAcctHashId(), new PinInputListener(this));
            }

        } catch (Exception e) {
            disconnectDevice();

            handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
        }
    }

    /**
     * Sends the given public key with terminal id, user id and token to the key injection service.
     * A 200 reply with response code "000" and an envelope that is neither empty nor the text
     * "null" starts DigitalEnvelopeTask. A code other than "000" reports "Temporarily service not
     * avaliable", a missing envelope a support code, and a non-200 the parsed error, each after
     * disconnecting. A 200 with no body does nothing further.
     */
    private void requestDigitalEnvelope(String publicKey) {
        try {
            RKI_Checkvo rki = new RKI_Checkvo();
            rki.setRsaPublicKey(publicKey);
            rki.setTerminalID(terminalId);
            rki.setToken(tokenManager.getStringValue(new StringBuilder().append(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId())).append("token").toString()));
            rki.setUserID(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId()));
            httpResponse = RequestBuilder.buildRequest(RKI_URL, rki);
            byte[] responseBody = httpResponse.getResponseBody();
            if (httpResponse.getStatusCode2() == 200) {
                if (responseBody != null) {
                    rki = (RKI_Checkvo) JsonUtils.readObject(responseBody, new RKI_Checkvo());
                    if (rki.getResponseCode() != null && !rki.getResponseCode().isEmpty() && rki.getResponseCode().equalsIgnoreCase("000")) {
                        if (rki.getDigitalEnvelope() != null && !rki.getDigitalEnvelope().isEmpty() && !rki.getDigitalEnvelope().equals("null")) {
                            startDigitalEnvelopeThread(rki.getDigitalEnvelope());
                        } else {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, "Software update failed. please contact support team.\nMPAY-100143"));
                        }
                    } else {
                        disconnectDevice();
                        handler.sendMessage(Message.obtain(handler, -1, "Temporarily service not avaliable"));
                    }
                }
            } else {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, AppUtils.parseErrorMessage(responseBody)));
            }
        } catch (Exception e) {
            disconnectDevice();
            handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
        }
    }

    private void startDigitalEnvelopeThread(String digitalEnvelope) {
        new Thread(new DigitalEnvelopeTask(this, digitalEnvelope)).start();
    }

    /**
     * Runs CardReadTask on a new thread for the given instance; if the thread cannot be started,
     * it disconnects and reports a technical error.
     */
    public static void startTransactionThread(CardTransactionHandler cardTransactionHandler) {
        try {
            new Thread(new CardReadTask(cardTransactionHandler)).start();
        } catch (Exception e) {
            disconnectDevice();
            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Technical error. Please try again."));
        }
    }

    /**
     * Closes the shared connection. Error paths here call it before reporting, so a failure ends
     * the reader session for every instance.
     */
    public static void disconnectDevice() {
        if (deviceManager != null)
            deviceManager.disconnect();
    }

    public static boolean isIccDataReceived(CardTransactionHandler cardTransactionHandler) {

        return cardTransactionHandler.iccDataReceived;
    }

    public static String getTerminalId(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.terminalId;
    }

    public static HostResponse getHostResponse(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.hostResponse;
    }

    public static String getBluetoothAddress(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.bluetoothAddress;
    }

    /**
     * Throws DeviceOutofLineException when the manager has no device; called before the swiper is
     * read and before the reader is opened.
     */
    private void checkDeviceConnected() {
        synchronized (address) {
            if (deviceManager == null || deviceManager.getDevice() == null) {
                throw new DeviceOutofLineException("Unable to connect the equipment!");
            }
        }
    }

    /**
     * UpdateTask runs on its own thread right after a successful connect.
     */
    private void startUpdateThread() throws Exception {
        new Thread(new UpdateTask(this)).start();
    }

    /**
     * Same server-time request and reply handling as fetchServerTime, applied to the given
     * instance.
     */
    public static void fetchServerTimeFor(CardTransactionHandler cardTransactionHandler) throws ServiceCallException {

        String requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(SERVER_TIME_PATH).toString();
        BaseVO baseVO = new BaseVO();
        baseVO.setUserId(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId()));
        baseVO.setToken(cardTransactionHandler.tokenManager.getStringValue(new StringBuilder().append(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId())).append("token").toString()));
        cardTransactionHandler.httpResponse = RequestBuilder.buildRequest(requestUrl, baseVO);
        byte[] responseBody = cardTransactionHandler.httpResponse.getResponseBody();
        if (cardTransactionHandler.httpResponse.getStatusCode2() == 200) {
            if (responseBody != null) {
                BaseVO ser = (BaseVO) JsonUtils.readObject(responseBody, new BaseVO());
                cardTransactionHandler.serverTime = ser.getServerTime();
            }
        } else {
            throw new ServiceCallException(AppUtils.parseErrorMessage(responseBody));
        }
    }

    public static long getServerTime(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.serverTime;
    }

    /**
     * Used for user cancels and interrupted waits: ends the session and reports the cancel text as
     * -1.
     */
    private void cancelTransaction() {
        disconnectDevice();
        handler.sendMessage(Message.obtain(handler, -1, "Transaction cancelled by Merchant/Customer."));

    }

    public static Context getContext(CardTransactionHandler cardTransactionHandler) {

        return cardTransactionHandler.context;
    }

    /**
     * Posts user id and token to the server-time endpoint and stores the returned time in
     * serverTime. A 200 with no body leaves serverTime unchanged; any other status throws
     * ServiceCallException with the parsed error text.
     */
    private void fetchServerTime() throws ServiceCallException {
        String requestUrl = new StringBuilder("https://secure.example/mpaysdk/V1.2").append(SERVER_TIME_PATH).toString();
        BaseVO baseVO = new BaseVO();
        baseVO.setUserId(this.tokenManager.getLongValue(tokenManager.getCurrentUserLoginId()));
        baseVO.setToken(this.tokenManager.getStringValue(new StringBuilder().append(this.tokenManager.getLongValue(tokenManager.getCurrentUserLoginId())).append("token").toString()));
        httpResponse = RequestBuilder.buildRequest(requestUrl, baseVO);
        byte[] responseBody = httpResponse.getResponseBody();
        if (httpResponse.getStatusCode2() == 200) {
            if (responseBody != null) {
                BaseVO ser = (BaseVO) JsonUtils.readObject(responseBody, new BaseVO());
                serverTime = ser.getServerTime();
            }
        } else {
            throw new ServiceCallException(AppUtils.parseErrorMessage(responseBody));
        }
    }

    public static String getRsaKey(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.rsaKey;
    }

    private void startCardReadThread() {
        try {
            new Thread(new CardReadTask(this)).start();
        } catch (Exception e) {
            disconnectDevice();
            handler.sendMessage(Message.obtain(handler, -1, "Technical error. Please try again."));
        }
    }

    /**
     * Returns the parameters that connectDevice stored as the device bundle, or null when no
     * device exists; PIN entry is skipped when this is null.
     */
    public static DeviceConnParams getConnParams() {
        Device device = deviceManager.getDevice();
        return device == null ? null : (DeviceConnParams) device.getBundle();
    }

    public static ServiceRequest getHttpResponse(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.httpResponse;
    }

    /**
     * Key setup: reads the reader serial as terminal id and the pinpad public key at index 1, then
     * POSTs its modulus as hex to the key injection service as JSON built directly on
     * ServiceRequest. Reply handling matches requestDigitalEnvelope: code "000" with a real
     * envelope starts DigitalEnvelopeTask. A missing key or a device that is not alive also stores
     * "FAIL" under the terminal id.
     */
    private void initPinRki() {
        if (deviceManager.getDevice().isAlive()) {
            terminalId = deviceManager.getDevice().getDeviceInfo().getSN();
            pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);

            PublicKey caPublcKey = pinInput.getPublicKey(LoadPKType.NOKEY_TYPE, 1);

            if (caPublcKey == null) {
                disconnectDevice();
                tokenManager.putStringPair(terminalId, "FAIL");
                tokenManager.commitChanges();
                handler.sendMessage(Message.obtain(handler, -1, "Software update failed. please contact support team."));
                return;
            }

            String module = ISOUtil.hexString(caPublcKey.getPkModule());
            try {
                RKI_Checkvo rki = new RKI_Checkvo();
                rki.setRsaPublicKey(module);
                rki.setTerminalID(terminalId);
                rki.setToken(tokenManager.getStringValue(new StringBuilder().append(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId())).append("token").toString()));
                rki.setUserID(tokenManager.getLongValue(tokenManager.getCurrentUserLoginId()));
                // The Content-Type header is set to JSON before the body is attached, and the body
                // is sent only when serialisation produced bytes.
                ServiceRequest request = new ServiceRequest(RKI_URL);
                request.addHeader("Content-Type", "application/json");
                byte[] json = JsonUtils.toJsonBytes(rki);
                if (json != null) {
                    ArrayList list = new ArrayList();
                    list.add(new ByteArrayEntity(json));
                    request.send(list);
                }
                httpResponse = request;

                byte[] responseBody = httpResponse.getResponseBody();
                if (httpResponse.getStatusCode2() == 200) {
                    if (responseBody != null) {
                        rki = (RKI_Checkvo) JsonUtils.readObject(responseBody, new RKI_Checkvo());
                        if (rki.getResponseCode() != null && !rki.getResponseCode().isEmpty() && rki.getResponseCode().equalsIgnoreCase("000")) {
                            if (rki.getDigitalEnvelope() != null && !rki.getDigitalEnvelope().isEmpty() && !rki.getDigitalEnvelope().equals("null")) {
                                String digitalEnvelope = rki.getDigitalEnvelope();
                                new Thread(new DigitalEnvelopeTask(this, digitalEnvelope)).start();
                            } else {
                                disconnectDevice();
                                handler.sendMessage(Message.obtain(handler, -1, "Software update failed. please contact support team.\nMPAY-100143"));
                            }
                        } else {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, "Temporarily service not avaliable"));
                        }

                    }

                } else {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, AppUtils.parseErrorMessage(responseBody)));
                }
            } catch (Exception e1) {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, e1.getMessage()));
            }

        } else {
            disconnectDevice();
            tokenManager.putStringPair(terminalId, "FAIL");
            tokenManager.commitChanges();
            handler.sendMessage(Message.obtain(handler, -1, "Device connection refused"));
        }
    }

    public static boolean isPinVerified(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.pinVerified;
    }

    public static String getMerchantId(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.merchantId;
    }

    /**
     * Registers the reader's EMV applications in a fixed order: AIDs 1 to 16, then AIDs 4 to 10 a
     * second time, then 17 and 18 with risk data. Core type values are 4 for AIDs 1–3, 32 for
     * 4–10, 136 for 11–16 and 8 for 17–18. PinTask starts only after all calls succeed. The first
     * failure stops the list, stores "FAIL" under the terminal id and reports the exception
     * message.
     */
    private void loadAidConfig() {
        try {
            addAid(EmvParams.aid1, 0, EmvParams.appVersion1, EmvParams.tacDefault1, EmvParams.tacOnline1, EmvParams.tacDenial1, EmvParams.floorLimit1, EmvParams.threshold1, 0, 0, EmvParams.ddol1, 1, EmvParams.ecTransLimit1, EmvParams.nciccOfflineLimit1, EmvParams.nciccTransLimit1, EmvParams.nciccCvmLimit1, 4);
            addAid(EmvParams.aid2, 0, EmvParams.appVersion2, EmvParams.tacDefault2, EmvParams.tacOnline2, EmvParams.tacDenial2, EmvParams.floorLimit2, EmvParams.threshold2, 0, 0, EmvParams.ddol2, 1, EmvParams.ecTransLimit2, EmvParams.nciccOfflineLimit2, EmvParams.nciccTransLimit2, EmvParams.nciccCvmLimit2, 4);
            addAid(EmvParams.aid3, 0, EmvParams.appVersion3, EmvParams.tacDefault3, EmvParams.tacOnline3, EmvParams.tacDenial3, EmvParams.floorLimit3, EmvParams.threshold3, 0, 0, EmvParams.ddol3, 1, EmvParams.ecTransLimit3, EmvParams.nciccOfflineLimit3, EmvParams.nciccTransLimit3, EmvParams.nciccCvmLimit3, 4);
            addAid(EmvParams.aid4, 0, EmvParams.appVersion4, EmvParams.tacDefault4, EmvParams.tacOnline4, EmvParams.tacDenial4, EmvParams.floorLimit4, EmvParams.threshold4, 0, 0, EmvParams.ddol4, 1, EmvParams.ecTransLimit4, EmvParams.nciccOfflineLimit4, EmvParams.nciccTransLimit4, EmvParams.nciccCvmLimit4, 32);
            addAid(EmvParams.aid5, 0, EmvParams.appVersion5, EmvParams.tacDefault5, EmvParams.tacOnline5, EmvParams.tacDenial5, EmvParams.floorLimit5, EmvParams.threshold5, 0, 0, EmvParams.ddol5, 1, EmvParams.ecTransLimit5, EmvParams.nciccOfflineLimit5, EmvParams.nciccTransLimit5, EmvParams.nciccCvmLimit5, 32);
            addAid(EmvParams.aid6, 0, EmvParams.appVersion6, EmvParams.tacDefault6, EmvParams.tacOnline6, EmvParams.tacDenial6, EmvParams.floorLimit6, EmvParams.threshold6, 0, 0, EmvParams.ddol6, 1, EmvParams.ecTransLimit6, EmvParams.nciccOfflineLimit6, EmvParams.nciccTransLimit6, EmvParams.nciccCvmLimit6, 32);
            addAid(EmvParams.aid7, 0, EmvParams.appVersion7, EmvParams.tacDefault7, EmvParams.tacOnline7, EmvParams.tacDenial7, EmvParams.floorLimit7, EmvParams.threshold7, 0, 0, EmvParams.ddol7, 1, EmvParams.ecTransLimit7, EmvParams.nciccOfflineLimit7, EmvParams.nciccTransLimit7, EmvParams.nciccCvmLimit7, 32);
            addAid(EmvParams.aid8, 0, EmvParams.appVersion8, EmvParams.tacDefault8, EmvParams.tacOnline8, EmvParams.tacDenial8, EmvParams.floorLimit8, EmvParams.threshold8, 0, 0, EmvParams.ddol8, 1, EmvParams.ecTransLimit8, EmvParams.nciccOfflineLimit8, EmvParams.nciccTransLimit8, EmvParams.nciccCvmLimit8, 32);
            addAid(EmvParams.aid9, 0, EmvParams.appVersion9, EmvParams.tacDefault9, EmvParams.tacOnline9, EmvParams.tacDenial9, EmvParams.floorLimit9, EmvParams.threshold9, 0, 0, EmvParams.ddol9, 1, EmvParams.ecTransLimit9, EmvParams.nciccOfflineLimit9, EmvParams.nciccTransLimit9, EmvParams.nciccCvmLimit9, 32);
            addAid(EmvParams.aid10, 0, EmvParams.appVersion10, EmvParams.tacDefault10, EmvParams.tacOnline10, EmvParams.tacDenial10, EmvParams.floorLimit10, EmvParams.threshold10, 0, 0, EmvParams.ddol10, 1, EmvParams.ecTransLimit10, EmvParams.nciccOfflineLimit10, EmvParams.nciccTransLimit10, EmvParams.nciccCvmLimit10, 32);
            // These second registrations reuse each AID's other values and change only the three
            // Alt contactless limits.
            addAid(EmvParams.aid4, 0, EmvParams.appVersion4, EmvParams.tacDefault4, EmvParams.tacOnline4, EmvParams.tacDenial4, EmvParams.floorLimit4, EmvParams.threshold4, 0, 0, EmvParams.ddol4, 1, EmvParams.ecTransLimit4, EmvParams.nciccOfflineLimit4Alt, EmvParams.nciccTransLimit4Alt, EmvParams.nciccCvmLimit4Alt, 32);
            addAid(EmvParams.aid5, 0, EmvParams.appVersion5, EmvParams.tacDefault5, EmvParams.tacOnline5, EmvParams.tacDenial5, EmvParams.floorLimit5, EmvParams.threshold5, 0, 0, EmvParams.ddol5, 1, EmvParams.ecTransLimit5, EmvParams.nciccOfflineLimit5Alt, EmvParams.nciccTransLimit5Alt, EmvParams.nciccCvmLimit5Alt, 32);
            addAid(EmvParams.aid6, 0, EmvParams.appVersion6, EmvParams.tacDefault6, EmvParams.tacOnline6, EmvParams.tacDenial6, EmvParams.floorLimit6, EmvParams.threshold6, 0, 0, EmvParams.ddol6, 1, EmvParams.ecTransLimit6, EmvParams.nciccOfflineLimit6Alt, EmvParams.nciccTransLimit6Alt, EmvParams.nciccCvmLimit6Alt, 32);
            addAid(EmvParams.aid7, 0, EmvParams.appVersion7, EmvParams.tacDefault7, EmvParams.tacOnline7, EmvParams.tacDenial7, EmvParams.floorLimit7, EmvParams.threshold7, 0, 0, EmvParams.ddol7, 1, EmvParams.ecTransLimit7, EmvParams.nciccOfflineLimit7Alt, EmvParams.nciccTransLimit7Alt, EmvParams.nciccCvmLimit7Alt, 32);
            addAid(EmvParams.aid8, 0, EmvParams.appVersion8, EmvParams.tacDefault8, EmvParams.tacOnline8, EmvParams.tacDenial8, EmvParams.floorLimit8, EmvParams.threshold8, 0, 0, EmvParams.ddol8, 1, EmvParams.ecTransLimit8, EmvParams.nciccOfflineLimit8Alt, EmvParams.nciccTransLimit8Alt, EmvParams.nciccCvmLimit8Alt, 32);
            addAid(EmvParams.aid9, 0, EmvParams.appVersion9, EmvParams.tacDefault9, EmvParams.tacOnline9, EmvParams.tacDenial9, EmvParams.floorLimit9, EmvParams.threshold9, 0, 0, EmvParams.ddol9, 1, EmvParams.ecTransLimit9, EmvParams.nciccOfflineLimit9Alt, EmvParams.nciccTransLimit9Alt, EmvParams.nciccCvmLimit9Alt, 32);
            addAid(EmvParams.aid10, 0, EmvParams.appVersion10, EmvParams.tacDefault10, EmvParams.tacOnline10, EmvParams.tacDenial10, EmvParams.floorLimit10, EmvParams.threshold10, 0, 0, EmvParams.ddol10, 1, EmvParams.ecTransLimit10, EmvParams.nciccOfflineLimit10Alt, EmvParams.nciccTransLimit10Alt, EmvParams.nciccCvmLimit10Alt, 32);
            addAid(EmvParams.aid11, 0, EmvParams.appVersion11, EmvParams.tacDefault11, EmvParams.tacOnline11, EmvParams.tacDenial11, EmvParams.floorLimit11, EmvParams.threshold11, 0, 0, EmvParams.ddol11, 1, EmvParams.ecTransLimit11, EmvParams.nciccOfflineLimit11, EmvParams.nciccTransLimit11, EmvParams.nciccCvmLimit11, 136);
            addAid(EmvParams.aid12, 0, EmvParams.appVersion12, EmvParams.tacDefault12, EmvParams.tacOnline12, EmvParams.tacDenial12, EmvParams.floorLimit12, EmvParams.threshold12, 0, 0, EmvParams.ddol12, 1, EmvParams.ecTransLimit12, EmvParams.nciccOfflineLimit12, EmvParams.nciccTransLimit12, EmvParams.nciccCvmLimit12, 136);
            addAid(EmvParams.aid13, 0, EmvParams.appVersion13, EmvParams.tacDefault13, EmvParams.tacOnline13, EmvParams.tacDenial13, EmvParams.floorLimit13, EmvParams.threshold13, 0, 0, EmvParams.ddol13, 1, EmvParams.ecTransLimit13, EmvParams.nciccOfflineLimit13, EmvParams.nciccTransLimit13, EmvParams.nciccCvmLimit13, 136);
            addAid(EmvParams.aid14, 0, EmvParams.appVersion14, EmvParams.tacDefault14, EmvParams.tacOnline14, EmvParams.tacDenial14, EmvParams.floorLimit14, EmvParams.threshold14, 0, 0, EmvParams.ddol14, 1, EmvParams.ecTransLimit14, EmvParams.nciccOfflineLimit14, EmvParams.nciccTransLimit14, EmvParams.nciccCvmLimit14, 136);
            addAid(EmvParams.aid15, 0, EmvParams.appVersion15, EmvParams.tacDefault15, EmvParams.tacOnline15, EmvParams.tacDenial15, EmvParams.floorLimit15, EmvParams.threshold15, 0, 0, EmvParams.ddol15, 1, EmvParams.ecTransLimit15, EmvParams.nciccOfflineLimit15, EmvParams.nciccTransLimit15, EmvParams.nciccCvmLimit15, 136);
            addAid(EmvParams.aid16, 0, EmvParams.appVersion16, EmvParams.tacDefault16, EmvParams.tacOnline16, EmvParams.tacDenial16, EmvParams.floorLimit16, EmvParams.threshold16, 0, 0, EmvParams.ddol16, 1, EmvParams.ecTransLimit16, EmvParams.nciccOfflineLimit16, EmvParams.nciccTransLimit16, EmvParams.nciccCvmLimit16, 136);
            addAidWithRiskData(EmvParams.aid17, 0, EmvParams.appVersion17, EmvParams.tacDefault17, EmvParams.tacOnline17, EmvParams.tacDenial17, EmvParams.floorLimit17, EmvParams.threshold17, 0, 0, EmvParams.ddol17, 1, EmvParams.ecTransLimit17, EmvParams.nciccOfflineLimit17, EmvParams.nciccTransLimit17, EmvParams.nciccCvmLimit17, 8, EmvParams.riskData17);
            addAidWithRiskData(EmvParams.aid18, 0, EmvParams.appVersion18, EmvParams.tacDefault18, EmvParams.tacOnline18, EmvParams.tacDenial18, EmvParams.floorLimit18, EmvParams.threshold18, 0, 0, EmvParams.ddol18, 1, EmvParams.ecTransLimit18, EmvParams.nciccOfflineLimit18, EmvParams.nciccTransLimit18, EmvParams.nciccCvmLimit18, 8, EmvParams.riskData18);
            startPinThread();
        } catch (Exception e) {
            disconnectDevice();
            tokenManager.putStringPair(terminalId, "FAIL");
            tokenManager.commitChanges();
            handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
        }
    }

    public static String getCustomerToken(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.customerId;
    }

    private void startPinThread() {
        new Thread(new PinTask(this)).start();
    }

    public static AcquirerEmiDetailsVO getEmiDetails(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.emiDetails;
    }

    public static PinInput getPinInput(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.pinInput;
    }

    public static PrefsStore getTokenManager(CardTransactionHandler cardTransactionHandler) {
        return cardTransactionHandler.tokenManager;
    }

    /**
     * Same key setup as initPinRki, applied to the given instance.
     */
    public static void initPinRkiFor(CardTransactionHandler cardTransactionHandler) {
        if (deviceManager.getDevice().isAlive()) {
            cardTransactionHandler.terminalId = deviceManager.getDevice().getDeviceInfo().getSN();
            cardTransactionHandler.pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);

            PublicKey caPublcKey = cardTransactionHandler.pinInput.getPublicKey(LoadPKType.NOKEY_TYPE, 1);

            if (caPublcKey == null) {
                disconnectDevice();
                cardTransactionHandler.tokenManager.putStringPair(cardTransactionHandler.terminalId, "FAIL");
                cardTransactionHandler.tokenManager.commitChanges();
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Software update failed. please contact support team."));
                return;
            }

            String module = ISOUtil.hexString(caPublcKey.getPkModule());
            try {
                RKI_Checkvo rki = new RKI_Checkvo();
                rki.setRsaPublicKey(module);
                rki.setTerminalID(cardTransactionHandler.terminalId);
                rki.setToken(cardTransactionHandler.tokenManager.getStringValue(new StringBuilder().append(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId())).append("token").toString()));
                rki.setUserID(cardTransactionHandler.tokenManager.getLongValue(cardTransactionHandler.tokenManager.getCurrentUserLoginId()));
                ServiceRequest request = new ServiceRequest(RKI_URL);
                request.addHeader("Content-Type", "application/json");
                byte[] json = JsonUtils.toJsonBytes(rki);
                if (json != null) {
                    ArrayList list = new ArrayList();
                    list.add(new ByteArrayEntity(json));
                    request.send(list);
                }
                cardTransactionHandler.httpResponse = request;

                byte[] responseBody = cardTransactionHandler.httpResponse.getResponseBody();
                if (cardTransactionHandler.httpResponse.getStatusCode2() == 200) {
                    if (responseBody != null) {
                        rki = (RKI_Checkvo) JsonUtils.readObject(responseBody, new RKI_Checkvo());
                        if (rki.getResponseCode() != null && !rki.getResponseCode().isEmpty() && rki.getResponseCode().equalsIgnoreCase("000")) {
                            if (rki.getDigitalEnvelope() != null && !rki.getDigitalEnvelope().isEmpty() && !rki.getDigitalEnvelope().equals("null")) {
                                String digitalEnvelope = rki.getDigitalEnvelope();
                                new Thread(new DigitalEnvelopeTask(cardTransactionHandler, digitalEnvelope)).start();
                            } else {
                                disconnectDevice();
                                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Software update failed. please contact support team.\nMPAY-100143"));
                            }
                        } else {
                            disconnectDevice();
                            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Temporarily service not avaliable"));
                        }

                    }

                } else {
                    disconnectDevice();
                    cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, AppUtils.parseErrorMessage(responseBody)));
                }
            } catch (Exception e1) {
                disconnectDevice();
                cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, e1.getMessage()));
            }

        } else {
            disconnectDevice();
            cardTransactionHandler.tokenManager.putStringPair(cardTransactionHandler.terminalId, "FAIL");
            cardTransactionHandler.tokenManager.commitChanges();
            cardTransactionHandler.handler.sendMessage(Message.obtain(cardTransactionHandler.handler, -1, "Device connection refused"));
        }
    }

    /**
     * Entry point for a sale once connected. It needs a live device with a serial number. Without
     * a DUKPT key it runs loadAidConfig instead of reading a card; with battery info missing or at
     * 5 or below, it refuses. Otherwise it sends -2 "Transaction Initiated" and opens the reader
     * for swipe or chip. Timeouts map to a "No Card" message, the swipe-again text is passed
     * through, and anything else becomes the generic error.
     */
    public final void startSale() {

        Device device = deviceManager.getDevice();

        if (device.isAlive()) {

            DeviceInfo info = device.getDeviceInfo();
            terminalId = info.getSN();
            if (terminalId == null) {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "Card reader is not in working condition. Please contact support team."));
                return;
            }
            // The display label shows amount plus cashback while the kernel gets only the amount:
            // amount "100" and cashback "50.5" put "INR 150.50" on screen and pass 100 to the
            // reader. Cashback is added only when it is non-empty and not the text "null".
            DecimalFormat df = new DecimalFormat("#.00");
            BigDecimal amt = new BigDecimal(amount);
            BigDecimal amt2 = new BigDecimal(amount);
            if ("Sale with cash back".equalsIgnoreCase(transactionName)) {

                if (cashbackAmount != null && (!cashbackAmount.isEmpty()) && (!cashbackAmount.equals("null"))) {
                    BigDecimal amt20 = new BigDecimal(cashbackAmount);
                    amt2 = amt2.add(amt20);
                }
            }
            // With no DUKPT key loaded this call only configures the reader; no card is read.
            if (!info.isDUKPTkeyLoaded()) {
                loadAidConfig();
            } else {
                // getElectricBattery is parsed as a whole number, so "5" or less stops the sale,
                // and a non-numeric reading throws NumberFormatException out of startSale.
                if (device.getBatteryInfo() == null || new BigInteger(device.getBatteryInfo().getElectricBattery()).intValue() <= 5) {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, "Warning! Card reader battery is low."));

                } else {

                    handler.sendMessage(Message.obtain(handler, -2, "Transaction Initiated"));
                    try {
                        openCardReader(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD}, "INR " + df.format(amt2) + "\n\n" + "Please Insert/Swipe", amt, 60, TimeUnit.SECONDS, CardRule.UN_ALLOW_LOWER);
                    } catch (Exception e) {
                        if (e instanceof ProcessTimeoutException) {
                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, "No Card is Swiped / Inserted. Please try again."));
                        } else if (e instanceof DeviceRTException) {
                            // Timeouts are recognised both by exception type and by the word
                            // "timeout" in a DeviceRTException message.
                            if (e.getMessage().contains("timeout")) {
                                disconnectDevice();
                                handler.sendMessage(Message.obtain(handler, -1, "No Card is Swiped / Inserted. Please try again."));
                            } else {
                                disconnectDevice();
                                if (e.getMessage().contains("Please Swipe the card again.")) {
                                    handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                                    return;
                                }
                                handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));
                            }
                        } else {

                            disconnectDevice();
                            handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));
                        }
                    }
                }
            }

        } else {
            disconnectDevice();
            handler.sendMessage(Message.obtain(handler, -1, "Device connection refused"));
        }
    }

    /**
     * Clears the reader's LCD and draws the message with a display time of 5; any failure ends the
     * connection.
     */
    public final void showMessage(String message) {
        try {
            LCD lcd = (LCD) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_LCD);
            if (lcd != null) {
                lcd.clearScreen();
                lcd.drawWithinTime(message, 5);
            }
        } catch (Exception e) {
            disconnectDevice();
        }
    }

    /**
     * Swipe-only read used after a chip fallback. It builds the same amount label as startSale and
     * maps errors the same way, except that for a DeviceRTException it sends the message before
     * disconnecting.
     */
    public final void startSwipe() {
        DecimalFormat df = new DecimalFormat("#.00");
        BigDecimal amt = new BigDecimal(amount);
        BigDecimal amt2 = new BigDecimal(amount);
        if ("Sale with cash back".equalsIgnoreCase(transactionName)) {

            if (cashbackAmount != null && (!cashbackAmount.isEmpty()) && (!cashbackAmount.equals("null"))) {
                BigDecimal amt20 = new BigDecimal(cashbackAmount);
                amt2 = amt2.add(amt20);
            }
        }
        try {
            openCardReader(new OpenCardType[]{OpenCardType.SWIPER}, "INR " + df.format(amt2) + "\n\n" + "Please Swipe the card", amt, 60, TimeUnit.SECONDS, CardRule.UN_ALLOW_LOWER);
        } catch (Exception e) {
            if (e instanceof ProcessTimeoutException) {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "No Card is Swiped / Inserted. Please try again."));
            } else if (e instanceof DeviceRTException) {
                if (e.getMessage().contains("timeout")) {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, "No Card is Swiped / Inserted. Please try again."));
                } else {

                    if (e.getMessage().contains("Please Swipe the card again.")) {
                        handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                    } else {
                        handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));
                    }
                    disconnectDevice();
                }
            } else {

                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));
            }
        }
    }

    /**
     * Clears the reader's LCD when the module exists; a failure disconnects.
     */
    public final void clearScreen() {
        try {
            LCD lcd = (LCD) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_LCD);
            if (lcd != null) {
                lcd.clearScreen();
            }
        } catch (Exception e) {
            disconnectDevice();
        }
    }

    /**
     * Receives EMV kernel callbacks for a chip transaction and turns them into host requests,
     * second issuance and Handler messages. All of its state lives in the outer instance.
     */
    private final class EmvListener implements EmvControllerListener {

        @Override
        public void onEmvFinished(boolean success, final EmvTransInfo info) throws Exception {
            // An execute result of 0xfc is reported as a merchant or customer cancel before any
            // other check.
            if (info.getExecuteRslt() == 0xfc) {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "Transaction cancelled by Merchant/Customer."));

                return;
            }
            // A successful finish records approval, builds the ICC data, stores it through
            // setRsaKey and starts CardReadTask.
            if (success) {
                hostRequest.setTransactionApproved(success);
                String rsaKey = buildEmvDataFor(CardTransactionHandler.this, info, tagList);
                setRsaKey(CardTransactionHandler.this, rsaKey);
                startTransactionThread(CardTransactionHandler.this);
                return;
            }
            // The error code is read as a 4-byte int, with 0 when absent. -5 is reported as
            // "Application Blocked" and -18 as "Card Blocked", each also shown on the reader's
            // display.
            int error = info.getErrorcode() == null ? 0 : ISOUtils.bytesToInt(info.getErrorcode(), 0, 4, false);
            if (error == -5) {
                try {

                    disconnectDevice();
                    showMessage("Application Blocked");
                    handler.sendMessage(Message.obtain(handler, -1, "Application Blocked"));

                } catch (Exception e) {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                }
                return;
            } else if (error == -18) {
                try {
                    disconnectDevice();
                    showMessage("Card Blocked");
                    handler.sendMessage(Message.obtain(handler, -1, "Card Blocked"));

                } catch (Exception e) {
                    handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));

                }
                return;
            }

            // Execute result 2 counts as a card denial only while no issuer ICC data has come
            // back. After an online reply, an unsuccessful finish takes the else branch, recording
            // approval as false and still starting CardReadTask.
            if (info.getExecuteRslt() == 2 && isIccDataReceived(CardTransactionHandler.this) == false) {
                try {
                    showMessage("The transaction is denial.");
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, "The transaction is denial."));

                } catch (Exception e) {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                }
                return;


            } else {
                hostRequest.setTransactionApproved(success);
                String rsaKey = buildEmvDataFor(CardTransactionHandler.this, info, tagList);
                setRsaKey(CardTransactionHandler.this, rsaKey);
                startTransactionThread(CardTransactionHandler.this);
                return;

            }
        }

        /**
         * Kernel errors end the session: a message containing "timeout" gives "Transaction time
         * out!", and any other error gives the generic text.
         */
        @Override
        public void onError(EmvTransController controller,
                            Exception exception) {
            if (exception.getMessage().contains("timeout")) {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "Transaction time out!"));
            } else {
                disconnectDevice();
                handler.sendMessage(Message.obtain(handler, -1, "Oops! Something went wrong. Please try again."));
            }

        }

        /**
         * Fallback to magnetic stripe: flags the request as fallback with the string "true" and
         * reopens the reader for swipe only.
         */
        @Override
        public void onFallback(EmvTransInfo info) throws Exception {
            hostRequest.setIsFallbackTransaction("true");
            startSwipe();
        }

        /**
         * Online step: error code -18 ends as "Card Blocked". Otherwise a new thread builds the
         * ICC data, marks the request as EMV with the terminal id, and sends the sale. If the
         * reply has ICC data, it is unpacked as TLV, and its 89, 91, 8A and optional 71/72 values
         * go back to the kernel through secondIssuance.
         */
        @Override
        public void onRequestOnline(final EmvTransController controller, final EmvTransInfo info) throws Exception {

            if (info.getErrorcode() != null && ISOUtils.bytesToInt(info.getErrorcode(), 0, 4, false) == -18) {
                try {
                    disconnectDevice();
                    showMessage("Card Blocked");
                    handler.sendMessage(Message.obtain(handler, -1, "Card Blocked"));

                } catch (Exception e) {
                    disconnectDevice();
                    handler.sendMessage(Message.obtain(handler, -1, e.getMessage()));
                }
                return;
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // setIccData takes bytes, so the hex string from buildEmvDataFor is
                        // converted back with hex2byte.
                        hostRequest.setIccData(ISOUtil.hex2byte(buildEmvDataFor(CardTransactionHandler.this, info, tagList)));
                        hostRequest.setTerminalId(getTerminalId(CardTransactionHandler.this));
                        hostRequest.setEMVTransaction(true);
                        sendSaleRequest(hostRequest);

                        if (hostResponse != null && hostResponse.getICCData() != null) {
                            String responseIccData = ISOUtil.hexString(hostResponse.getICCData());
                            // Set before second issuance so that the onEmvFinished which follows
                            // does not treat execute result 2 as a card-side denial.
                            iccDataReceived = true;
                            SimpleTLVPackage response = new SimpleTLVPackage();
                            // The hex form of the host's ICC data is turned back into bytes with
                            // str2bcd before unpacking.
                            response.unpack(ISOUtils.str2bcd(responseIccData, true));
                            SecondIssuanceRequest secondIssuanceRequest = new SecondIssuanceRequest();
                            secondIssuanceRequest.setAuthorisationCode(response.getValue(0x89));
                            secondIssuanceRequest.setIssuerAuthenticationData(response.getValue(0x91));
                            // Tag 8A is required here: without it, new String(null) throws and the
                            // catch below reports 1034.
                            String rspCode = new String(response.getValue(0x8A));
                            secondIssuanceRequest.setAuthorisationResponseCode(rspCode);
                            if (response.getValue(0x71) != null) {
                                secondIssuanceRequest.setIssuerScriptTemplate1(response.getValue(0x71));
                            }
                            if (response.getValue(0x72) != null) {
                                secondIssuanceRequest.setIssuerScriptTemplate2(response.getValue(0x72));
                            }
                            controller.secondIssuance(secondIssuanceRequest);
                        }

                    } catch (ServiceCallException e) {
                        // Host failures during the online step use message code 1034 rather than
                        // -1, after clearing the reader's screen.
                        clearScreen();
                        handler.sendMessage(Message.obtain(handler, 1034, e.getMessage()));
                        disconnectDevice();
                    } catch (Exception e) {
                        clearScreen();
                        disconnectDevice();
                        handler.sendMessage(Message.obtain(handler, 1034, e.getMessage()));
                    }
                }
            }).start();

        }

        /**
         * PIN entry, application selection and transfer confirmation requests are left empty;
         * online PIN is configured beforehand through OnlinePinConfig in openCardReader.
         */
        @Override
        public void onRequestPinEntry(EmvTransController controller,
                                      EmvTransInfo info) throws Exception {
        }

        @Override
        public void onRequestSelectApplication(
                EmvTransController controller, EmvTransInfo info)
                throws Exception {
        }

        @Override
        public void onRequestTransferConfirm(EmvTransController controller,
                                             EmvTransInfo info) throws Exception {

        }

    }

}
