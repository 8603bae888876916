// Stands in for the Newland ME3x card reader (the device behind com.newland.me.ME3xDriver): one
// simulated reader with all the modules the app uses (card reader, swiper, EMV kernel, PIN pad,
// LCD). It reads the card and PIN put in by DeviceManager (insertCard: by chip, swipeCard: by its
// stripe, enterPin), keeps the AIDs and CA keys loaded into it, and keeps its own RSA key pair: the
// key that a remote key injection envelope carries (encrypted under its public key) is taken out with
// the private key and encrypts the PIN blocks (Triple DES; no per-transaction key is derived). It
// plays the chip card's part in an EMV transaction: the card goes online, and the host's answer code
// ("00" approves) decides the outcome; a card whose application is not loaded falls back to its stripe.
package com.newland.me;

import com.newland.mtype.BatteryInfo;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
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
import com.newland.mtype.module.common.pin.LoadDukptResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PublicKey;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.tlv.SimpleTLVPackage;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ME3xDevice implements Device, CardReader, Swiper, EmvModule, EmvTransController, PinInput, LCD {
    final String address;
    private final DeviceManager manager;
    private final String sn;
    private final Map<String, AIDConfig> aids = new HashMap<String, AIDConfig>();
    private final Map<String, CAPublicKey> caKeys = new HashMap<String, CAPublicKey>();
    private Object bundle;
    private Date date;
    private String screen;
    private String[] card;
    private int counter;
    private KeyPair keys;
    private byte[] pinKey;
    private EmvControllerListener emv;
    private EmvTransInfo info;

    ME3xDevice(DeviceManager manager, String address) {
        this.manager = manager;
        this.address = address;
        this.sn = "N" + address.replace(":", "").substring(4);
    }

    public boolean isAlive() { return manager.isConnected(); }
    public DeviceInfo getDeviceInfo() { return new DeviceInfo(sn, pinKey != null); }
    public BatteryInfo getBatteryInfo() { return new BatteryInfo(80); }
    public Module getStandardModule(ModuleType type) { return this; }
    public Object getBundle() { return bundle; }
    public void setBundle(DeviceConnParams params) { bundle = params; }
    public void setDeviceDate(Date d) { date = d; }
    public void clearScreen() { screen = null; }
    public void drawWithinTime(String text, int seconds) { screen = text; }

    /** An inserted card is read by chip when the chip is allowed; a swiped one by its stripe. */
    public void openCardReader(OpenCardType[] types, long timeout, TimeUnit unit, String message, CardRule rule, DeviceEventListener<OpenCardReaderEvent> listener) {
        screen = message;
        card = manager.takeCard();
        boolean chip = card != null && card[4].equals("chip") && Arrays.asList(types).contains(OpenCardType.ICCARD);
        if (card == null || !chip && !Arrays.asList(types).contains(OpenCardType.SWIPER)) {
            listener.onEvent(new OpenCardReaderEvent(new ProcessTimeoutException("card read timeout"), null, null), null);
        } else {
            listener.onEvent(new OpenCardReaderEvent(null, new ModuleType[]{chip ? ModuleType.COMMON_ICCARD : ModuleType.COMMON_SWIPER},
                    chip ? CardResultType.ICCARD_INSERTED : CardResultType.SWIPE_CARD_SUCCESS), null);
        }
    }

    public void cancelCardRead() { card = null; }

    public SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String algorithm) {
        if (card == null) {
            return new SwipResult(SwipResultType.NO_CARD, null, null, null, null, null, null);
        }
        String pan = card[0];
        return new SwipResult(SwipResultType.SUCCESS, ("B" + pan + "^" + card[1] + "^" + card[2] + card[3]).getBytes(), (pan + "=" + card[2] + card[3]).getBytes(),
                ksn(), new Account(pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "X") + pan.substring(pan.length() - 4), hash(pan)), card[3], card[2]);
    }

    public boolean addAID(AIDConfig config) {
        if (config.aid == null) {
            return false;
        }
        aids.put(ISOUtils.hexString(config.aid), config);
        return true;
    }

    public boolean addCAPublicKey(byte[] rid, CAPublicKey key) {
        if (rid == null || key.modulus == null) {
            return false;
        }
        caKeys.put(ISOUtils.hexString(rid) + key.index, key);
        return true;
    }

    public void setOnlinePinConfig(OnlinePinConfig config) { }
    public void setPBOCEncryConfig(PBOCEncryConfig config) { }

    public EmvTransController getEmvTransController(EmvControllerListener listener) {
        emv = listener;
        return this;
    }

    public void startEmv(int transType, int processType, BigDecimal amount, boolean forceOnline) {
        startEmv(transType, processType, amount, null, forceOnline);
    }

    /** The card's application is chosen by its number; one not loaded into the reader falls back to the stripe. */
    public void startEmv(int transType, int processType, BigDecimal amount, BigDecimal cashback, boolean forceOnline) {
        String pan = card[0];
        String aid = pan.startsWith("4") ? "A0000000031010" : pan.startsWith("5") ? "A0000000041010" : "A0000005241010";
        Date now = date != null ? date : new Date();
        info = new EmvTransInfo();
        info.cardNo = pan;
        info.track2 = ISOUtils.str2bcd(pan + "D" + card[2] + "201", false);
        info.ksn = ksn();
        SimpleTLVPackage tlv = new SimpleTLVPackage();
        tlv.append(0x4F, aid);
        tlv.append(0x5A, ISOUtils.str2bcd(pan, false));
        tlv.append(0x5F20, card[1].getBytes());
        tlv.append(0x5F24, card[2] + "31");
        tlv.append(0x9F02, String.format("%012d", amount.movePointRight(2).longValue()));
        if (cashback != null) {
            tlv.append(0x9F03, String.format("%012d", cashback.movePointRight(2).longValue()));
        }
        tlv.append(0x9A, new SimpleDateFormat("yyMMdd").format(now));
        tlv.append(0x9F21, new SimpleDateFormat("HHmmss").format(now));
        tlv.append(0x9C, String.format("%02d", transType));
        info.externalPackage = tlv;
        info.pboc55 = tlv.pack();
        try {
            if (!aids.containsKey(aid)) {
                // the customer swipes the card that the chip could not serve
                DeviceManager.swipeCard(pan, card[1], card[2], card[3]);
                emv.onFallback(info);
            } else {
                emv.onRequestOnline(this, info);
            }
        } catch (Exception e) {
            emv.onError(this, e);
        }
    }

    public void secondIssuance(SecondIssuanceRequest request) {
        boolean approved = "00".equals(request.authorisationResponseCode);
        info.executeRslt = approved ? 0 : 2;
        try {
            emv.onEmvFinished(approved, info);
        } catch (Exception e) {
            emv.onError(this, e);
        }
    }

    /** The modulus of the reader's RSA key (public exponent 65537). */
    public PublicKey getPublicKey(LoadPKType type, int index) {
        if (keys == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                keys = g.generateKeyPair();
            } catch (Exception e) {
                return null;
            }
        }
        return new PublicKey(((RSAPublicKey) keys.getPublic()).getModulus().toByteArray());
    }

    /** The envelope (RSA, PKCS#1) opened with the reader's private key: the PIN key. */
    public LoadDukptResultCode loadDukptKey(byte a, byte b, byte c, byte[] envelope) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            pinKey = rsa.doFinal(envelope);
            return LoadDukptResultCode.SUCCESS;
        } catch (Exception e) {
            return LoadDukptResultCode.FAILED;
        }
    }

    /** The typed PIN as an ISO 9564 format 0 block (PIN field XOR PAN field) encrypted under the PIN key. */
    public void startStandardPinInput(WorkingKey key, pinpad.PinKeyConfig format, AccountInputType type, String account, int maxLength, byte[] padding,
                                      boolean enter, String message, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
        screen = message;
        String pin = manager.takePin();
        if (pin == null || card == null || pin.length() < 4 || pin.length() > maxLength) {
            listener.onEvent(new PinInputEvent(new ProcessTimeoutException("PIN input timeout"), false, null, null), null);
            return;
        }
        String pan = card[0];
        BigInteger block = new BigInteger(("0" + pin.length() + pin + "FFFFFFFFFFFFFF").substring(0, 16), 16)
                .xor(new BigInteger("0000" + pan.substring(pan.length() - 13, pan.length() - 1), 16));
        try {
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pinKey, "DESede"));
            listener.onEvent(new PinInputEvent(null, false, des.doFinal(ISOUtils.hex2byte(String.format("%016X", block))), ksn()), null);
        } catch (Exception e) {
            listener.onEvent(new PinInputEvent(e, false, null, null), null);
        }
    }

    private byte[] ksn() {
        return ISOUtils.hex2byte(String.format("FFFF%016X", ++counter));
    }

    private static String hash(String pan) {
        try {
            return ISOUtils.hexString(MessageDigest.getInstance("SHA-256").digest(pan.getBytes()));
        } catch (Exception e) {
            return pan;
        }
    }
}
