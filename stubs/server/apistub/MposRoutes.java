/* API stand-in: the mPOS card-sale log (MPOS): a sale is logged before the card is read, updated
   with the host's answer after, and an approved sale or Cash@POS credits the agent's wallet.
   And the payment host that the card-transaction code in src/main/java/unnamed asks (JSON read and
   written by Jackson, so the answers carry only its field names): server time, remote key injection
   for a known terminal, whether a stripe needs a PIN, the sale (card from the chip data or the
   stripe, approved or declined by the seeded card's rules, an approval debiting the card) and the
   card's own outcome of a chip sale (reversed when the card did not approve). */
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class MposRoutes {
    final ApiServer s;
    final Map<String, byte[]> pinKeys = new HashMap<>();

    MposRoutes(ApiServer s) {
        this.s = s;
        s.route("MPOS/InsertMposLog", this::insert);
        s.route("MPOS/UpdateMposDetails", this::update);
        s.route("MPOS/GetMposTransaction", this::history);
        s.route("payment/serverTime", b -> obj("serverTime", System.currentTimeMillis()));
        s.route("DigiEnvelopeRKI/DigiEnvelopeRKI", this::rki);
        s.route("payment/isPinPromptNeeded", this::pinPrompt);
        for (String sale : new String[]{"onlineSale", "preAuth", "emiSale", "emiSaleWithPaymentOption"}) {
            s.route("payment/" + sale, this::sale);
        }
        s.route("payment/chipResponse", this::chipResponse);
    }

    JsonObject agent(String code, String number) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "usercode").equals(code) && str(u, "userid").equals(number)) {
                return u;
            }
        }
        return null;
    }

    JsonArray logs() {
        return s.data("mpos").getAsJsonArray("logs");
    }

    static JsonArray answer(String code, String logid, String message) {
        return list(obj("Statuscode", code, "Logid", logid, "Message", message));
    }

    // body: MPosInsertBody
    Object insert(JsonObject b) {
        JsonObject u = agent(str(b, "agentcode"), str(b, "agentnumber"));
        if (u == null || !str(u, "status").equals("A")) {
            return answer("0", "", "Invalid agent.");
        }
        if (!s.data("mpos").getAsJsonArray("mposAgents").toString().contains("\"" + str(u, "usercode") + "\"")) {
            return answer("0", "", "mPOS service is not activated for your account.");
        }
        if (!str(b, "request_amount").matches("\\d+(\\.\\d{1,2})?")) {
            return answer("0", "", "Invalid amount.");
        }
        JsonObject log = b.deepCopy();
        log.addProperty("logid", s.nextId());
        log.addProperty("status", "Initiated");
        log.addProperty("createdate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        logs().add(log);
        return answer("1", str(log, "logid"), "Transaction initiated.");
    }

    // body: MPosUpdateBody with the logid from InsertMposLog and the card host's response
    Object update(JsonObject b) {
        JsonObject log = null;
        for (JsonElement e : logs()) {
            if (str(e.getAsJsonObject(), "logid").equals(str(b, "logid"))) {
                log = e.getAsJsonObject();
            }
        }
        if (log == null || !str(log, "agentcode").equals(str(b, "agentcode"))) {
            return answer("0", str(b, "logid"), "Transaction log not found.");
        }
        if (!str(log, "status").equals("Initiated")) {
            return answer("0", str(b, "logid"), "Transaction already updated.");
        }
        BigDecimal amount = new BigDecimal(str(b, "amount"));
        if (amount.compareTo(new BigDecimal(str(log, "request_amount"))) != 0) {
            return answer("0", str(b, "logid"), "Amount does not match the initiated transaction.");
        }
        for (String k : b.keySet()) {
            log.add(k, b.get(k));
        }
        log.addProperty("status", str(b, "responseCode"));
        s.record("mpos", obj("userid", str(log, "agentnumber"), "transactionid", str(log, "logid"), "servicename", "mPOS",
                "txnamount", str(b, "amount"), "status", str(b, "responseCode").equals("00") ? "Success" : "Failed", "reason", str(b, "status"),
                "reference", str(b, "rrn"), "info4", str(b, "cardNumber")));
        if (str(b, "responseCode").equals("00")) {
            JsonObject u = agent(str(b, "agentcode"), str(b, "agentnumber"));
            u.addProperty("availablelimit", new BigDecimal(str(u, "availablelimit")).add(amount).setScale(2).toPlainString());
        }
        return answer("1", str(b, "logid"), "Transaction updated.");
    }

    // body: "agentcode" (encrypted), the agent's finished mPOS transactions
    Object history(JsonObject b) {
        String agent = ApiServer.fields(b)[0];
        JsonArray out = new JsonArray();
        for (JsonElement e : logs()) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "agentcode").equals(agent) && !str(l, "status").equals("Initiated")) {
                out.add(obj("id", Integer.valueOf(str(l, "logid")), "agentcode", agent, "amount", str(l, "amount"), "cardbrand", str(l, "cardBrand"),
                        "cardholdername", str(l, "cardHolderName"), "cardnumber", str(l, "cardNumber"), "cardtype", str(l, "cardType"),
                        "cash_sale", str(l, "cash_sale"), "createdate", str(l, "createdate"), "invoiceno", str(l, "invoiceNo"),
                        "merchant_refno", str(l, "merchant_refno"), "merchantid", str(l, "merchantId"), "Message", "Success",
                        "mobile_no", str(l, "mobile"), "paymentid", str(l, "paymentId"), "request_amount", str(l, "request_amount"),
                        "status", str(l, "status"), "transactionid", str(l, "transactionId")));
            }
        }
        return out;
    }

    JsonArray host(String list) {
        return s.data("mpos").getAsJsonArray(list);
    }

    // body: RKI_Checkvo {rsaPublicKey (hex modulus), terminalID}: a new PIN key for the terminal, in an
    // envelope only the reader's private key opens
    Object rki(JsonObject b) throws Exception {
        if (find(host("terminals"), "terminalId", str(b, "terminalID")) == null || str(b, "rsaPublicKey").isEmpty()) {
            return obj("responseCode", "001");
        }
        byte[] key = new byte[24];
        new SecureRandom().nextBytes(key);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(str(b, "rsaPublicKey"), 16), BigInteger.valueOf(65537))));
        pinKeys.put(str(b, "terminalID"), key);
        return obj("responseCode", "000", "digitalEnvelope", hex(rsa.doFinal(key)));
    }

    // body: SwipePinAndSchemeVO {maskedPan, serviceCode, terminalId}: a PIN when the service code's
    // third digit asks for one (0, 3, 5, 6, 7)
    Object pinPrompt(JsonObject b) {
        String code = str(b, "serviceCode");
        return obj("pinFlag", code.length() == 3 && "03567".indexOf(code.charAt(2)) >= 0);
    }

    // body: TransactionVO {paymentType, merchantRefInvoiceNo, hostRequest}; a chip card's data in
    // hostRequest.iccData (TLV: 5F20, 5F24, 9F02 and C2 holding 5A), a stripe's in track1/track2 and amount
    Object sale(JsonObject b) throws Exception {
        JsonObject r = b.getAsJsonObject("hostRequest");
        boolean chip = !str(r, "iccData").isEmpty();
        String pan, name, expiry;
        BigDecimal amount;
        if (chip) {
            Map<String, byte[]> icc = tlv(Base64.getDecoder().decode(str(r, "iccData")));
            pan = hex(tlv(icc.get("C2")).get("5A")).replaceAll("F+$", "");
            name = new String(icc.get("5F20"), StandardCharsets.US_ASCII).trim();
            expiry = hex(icc.get("5F24")).substring(0, 4);
            amount = new BigDecimal(hex(icc.get("9F02")));
        } else {
            String[] track2 = new String(unhex(str(r, "track2")), StandardCharsets.US_ASCII).split("=");
            pan = track2[0];
            name = new String(unhex(str(r, "track1")), StandardCharsets.US_ASCII).split("\\^")[1].trim();
            expiry = track2[1].substring(0, 4);
            amount = new BigDecimal(str(r, "amount"));
        }
        // Both the chip's 9F02 digits and the stripe amount are read as having two decimal places;
        // EMV carries the currency's exponent separately, in tag 5F36, which this stub does not
        // read.
        amount = amount.movePointLeft(2);
        JsonObject card = find(host("cards"), "pan", pan);
        JsonObject terminal = find(host("terminals"), "terminalId", str(r, "terminalId"));
        boolean pinGiven = !str(r, "pinData").isEmpty();
        boolean pinOk = pinGiven && card != null && pin(str(r, "terminalId"), str(r, "pinData"), pan).equals(str(card, "pin"));
        String code = terminal == null ? "58" : card == null || !luhn(pan) ? "14"
                : expiry.compareTo(new SimpleDateFormat("yyMM").format(new Date())) < 0 ? "54"
                : !str(card, "status").equals("active") ? "62"
                : pinGiven && !pinOk ? "55"
                : new BigDecimal(str(card, "balance")).compareTo(amount) < 0 ? "51" : "00";
        String id = s.nextId();
        if (code.equals("00")) {
            card.addProperty("balance", new BigDecimal(str(card, "balance")).subtract(amount).toPlainString());
        }
        host("sales").add(obj("transactionId", id, "terminalId", str(r, "terminalId"), "pan", pan, "amount", amount.toPlainString(),
                "paymentType", str(b, "paymentType"), "responseCode", code, "status", code.equals("00") ? "approved" : "declined"));
        Date now = new Date();
        String masked = pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "X") + pan.substring(pan.length() - 4);
        JsonObject answer = obj("responseCode", code, "status", code.equals("00") ? "APPROVED" : "DECLINED", "amount", amount.toPlainString(),
                "authCode", code.equals("00") ? id.substring(id.length() - 6) : null, "rrn", String.format("%012d", Long.parseLong(id)),
                "transactionId", id, "paymentId", id, "cardHolderName", name, "cardNumber", masked, "panLength", pan.length(),
                "cardBrand", str(card, "brand"), "cardType", str(card, "type"), "pinVerifiedFlag", pinOk,
                "invoiceNo", str(b, "merchantRefInvoiceNo"), "merchantId", str(terminal, "merchantId"), "merchantName", str(terminal, "merchantName"),
                "bankMerchantId", str(terminal, "bankMerchantId"), "bankTerminalId", str(terminal, "bankTerminalId"),
                "date", new SimpleDateFormat("dd/MM/yyyy").format(now), "time", new SimpleDateFormat("HH:mm:ss").format(now));
        if (chip) {
            // to the card: the answer code (8A), the approval code (89), the issuer's authentication data (91)
            byte[] arpc = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest((pan + id + code).getBytes(StandardCharsets.US_ASCII)), 8);
            answer.addProperty("iccdata", Base64.getEncoder().encodeToString(unhex("8A02" + hex(code.getBytes(StandardCharsets.US_ASCII))
                    + (code.equals("00") ? "8906" + hex(id.substring(id.length() - 6).getBytes(StandardCharsets.US_ASCII)) : "")
                    + "910A" + hex(arpc) + hex(code.getBytes(StandardCharsets.US_ASCII)))));
        }
        return answer;
    }

    // body: TransactionVO {transactionId, hostRequest {transactionApproved, iccData}}: the card's own
    // outcome; an approved sale that the card did not approve is reversed. Answers the card's application.
    Object chipResponse(JsonObject b) {
        JsonObject t = find(host("sales"), "transactionId", str(b, "transactionId"));
        JsonObject r = b.getAsJsonObject("hostRequest");
        if (t == null) {
            return new JsonObject();
        }
        JsonObject card = find(host("cards"), "pan", str(t, "pan"));
        if (!r.get("transactionApproved").getAsBoolean() && str(t, "status").equals("approved")) {
            card.addProperty("balance", new BigDecimal(str(card, "balance")).add(new BigDecimal(str(t, "amount"))).toPlainString());
            t.addProperty("status", "reversed");
        }
        return obj("aid", hex(tlv(Base64.getDecoder().decode(str(r, "iccData"))).get("4F")), "aidname", str(card, "brand"));
    }

    /** The PIN in an ISO 9564 format 0 block encrypted under the terminal's PIN key ("" when it can't be read). */
    String pin(String terminal, String pinData, String pan) {
        try {
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pinKeys.get(terminal), "DESede"));
            String block = String.format("%016X", new BigInteger(1, des.doFinal(unhex(pinData)))
                    .xor(new BigInteger("0000" + pan.substring(pan.length() - 13, pan.length() - 1), 16)));
            // ISO 9564 format 0 gives the PIN length as the block's second hex nibble, from 4 to
            // 12. Here the first two hex digits are parsed as decimal, so a length of 10 to 12
            // ("0A" to "0C") throws and the PIN comes back as "". The format nibble is not checked
            // either.
            return block.substring(2, 2 + Integer.parseInt(block.substring(0, 2)));
        } catch (Exception e) {
            return "";
        }
    }

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return pan.matches("\\d{12,19}") && sum % 10 == 0;
    }

    /** BER-TLV data objects (one- or two-byte tags) by their tag in hex. */
    static Map<String, byte[]> tlv(byte[] b) {
        Map<String, byte[]> m = new HashMap<>();
        for (int i = 0; i < b.length; ) {
            int tagLength = (b[i] & 0x1F) == 0x1F ? 2 : 1;
            String tag = hex(Arrays.copyOfRange(b, i, i + tagLength));
            i += tagLength;
            // Of BER's long length forms only 0x81, with one length byte after it, is read. Under
            // BER a first length byte of 0x82 or above announces two or more length bytes, but
            // here that byte itself is taken as the length.
            int len = b[i++] & 0xFF;
            if (len == 0x81) {
                len = b[i++] & 0xFF;
            }
            m.put(tag, Arrays.copyOfRange(b, i, i + len));
            i += len;
        }
        return m;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static byte[] unhex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
