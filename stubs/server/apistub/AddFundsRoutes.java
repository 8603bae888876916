/* API stand-in: add funds (Paytm top-up order and verification, wallet settlement data) and UPI
 * collect requests (address lookup, request, list, status) (MobApi, AEPS, UPI). A verified top-up and
 * an answered collect request are rows of the agent's history. */
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

class AddFundsRoutes {
    final ApiServer s;

    AddFundsRoutes(ApiServer s) {
        this.s = s;
        s.route("MobApi/PaytmTopup", this::paytmTopup);
        s.route("MobApi/VerifyPaytmTopup", this::verifyPaytmTopup);
        s.route("AEPS/AepsgetWalletsettlementdata", this::walletSettlementData);
        s.route("UPI/ValidateUpiAddress", this::validateUpiAddress);
        s.route("UPI/AmountRequest", this::amountRequest);
        s.route("UPI/getupitxnlist", this::upiTxnList);
        s.route("UPI/TransactionStatus", this::transactionStatus);
    }

    JsonObject data() {
        return s.data("addfunds");
    }

    JsonObject user(String key, String value) {
        return find(s.data("login").getAsJsonArray("users"), key, value);
    }

    static void add(JsonObject o, String key, double amount) {
        o.addProperty(key, String.format("%.2f", Double.parseDouble(str(o, key)) + amount));
    }

    /** The order's checksum: SHA-256 of order id and amount under the merchant key. */
    String checksum(String orderId, double amount) throws Exception {
        String text = orderId + "|" + String.format("%.2f", amount) + "|" + str(data(), "paytmMerchantKey");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // body: "userid,orderid,amount"; opens the order and gives its checksum
    Object paytmTopup(JsonObject body) throws Exception {
        String[] f = ApiServer.fields(body);
        double amount = Double.parseDouble(f[2]);
        if (user("userid", f[0]) == null || amount <= 0) {
            return obj("checkSum", null);
        }
        String sum = checksum(f[1], amount);
        data().getAsJsonArray("paytmOrders").add(obj("orderid", f[1], "userid", f[0], "amount", f[2], "checksum", sum, "status", "OPEN"));
        return obj("checkSum", sum);
    }

    // body: "userid,usercode,STATUS,CHECKSUMHASH,ORDERID,TXNAMOUNT,MID,RESPCODE,RESPMSG"
    Object verifyPaytmTopup(JsonObject body) throws Exception {
        String[] f = ApiServer.fields(body);
        JsonObject order = find(data().getAsJsonArray("paytmOrders"), "orderid", f[4]);
        if (order == null || !str(order, "userid").equals(f[0]) || !checksum(f[4], Double.parseDouble(f[5])).equals(f[3])
                || !str(order, "checksum").equals(f[3])) {
            return obj("response", "Top-up could not be verified.");
        }
        if (!str(order, "status").equals("OPEN")) {
            return obj("response", "Order " + f[4] + " is already " + str(order, "status") + ".");
        }
        boolean paid = f[2].equals("TXN_SUCCESS") && f[7].equals("01");
        s.record("addfunds", obj("userid", f[0], "servicename", "Add Funds", "txnamount", f[5], "status", paid ? "Success" : "Failed",
                "reason", paid ? "" : f[8], "reference", f[4]));
        if (!paid) {
            order.addProperty("status", "FAILED");
            return obj("response", "Payment failed: " + f[8]);
        }
        order.addProperty("status", "PAID");
        add(user("userid", f[0]), "availablelimit", Double.parseDouble(f[5]));
        return obj("response", "₹" + f[5] + " added to your wallet.");
    }

    Object walletSettlementData(JsonObject body) {
        String code = str(body, "usercode");
        if (user("usercode", code) == null) {
            return obj("statuscode", "003", "message", "Unknown agent " + code + ".");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("walletSettlements")) {
            if (str(e.getAsJsonObject(), "usercode").equals(code)) {
                rows.add(e);
            }
        }
        return obj("statuscode", "001", "message", "Success", "Data", rows);
    }

    Object validateUpiAddress(JsonObject body) {
        JsonObject payer = find(data().getAsJsonArray("upiPayers"), "upiid", str(body, "upiid"));
        if (payer == null) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            return o;
        }
        JsonObject o = obj("result", obj("customerName", str(payer, "name")));
        o.addProperty("success", 0);
        return o;
    }

    /** A collect request to a known payer for a positive amount is recorded as pending (success 0); else refused (success 1). */
    Object amountRequest(JsonObject body) {
        String upi = str(body, "payerupiid");
        double amount = Double.parseDouble(str(body, "amount"));
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        if (find(data().getAsJsonArray("upiPayers"), "upiid", upi) == null || user("userid", str(body, "userid")) == null || amount <= 0) {
            return o;
        }
        String id = s.nextId();
        data().getAsJsonArray("upiTxns").add(obj("id", id, "userid", str(body, "userid"), "senderupid", "paisa." + str(body, "userid") + "@upi",
                "receiverupid", upi, "amount", str(body, "amount"), "remarks", "Add money from " + str(body, "payername"),
                "txndate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()), "status", "PENDING", "rrn", "",
                "responsecode", "", "responsemessage", "Collect request sent", "mhtxnid", "MH" + id,
                "collect_txnid", "COL" + id, "validate_txnid", "VAL" + id));
        o.addProperty("success", 0);
        return o;
    }

    Object upiTxnList(JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("upiTxns")) {
            if (str(e.getAsJsonObject(), "userid").equals(str(body, "userid"))) {
                rows.add(e);
            }
        }
        return obj("statuscode", "001", "message", "Success", "Data", rows);
    }

    /** The payer answers a pending request when asked: paid if the payer's balance covers it (the agent's wallet is credited), else declined. */
    Object transactionStatus(JsonObject body) {
        JsonObject t = find(data().getAsJsonArray("upiTxns"), "mhtxnid", str(body, "mhtxnid"));
        JsonObject o = new JsonObject();
        o.addProperty("success", t == null ? 1 : 0);
        if (t == null) {
            return o;
        }
        if (str(t, "status").equals("PENDING")) {
            JsonObject payer = find(data().getAsJsonArray("upiPayers"), "upiid", str(t, "receiverupid"));
            double amount = Double.parseDouble(str(t, "amount"));
            boolean paid = Double.parseDouble(str(payer, "balance")) >= amount;
            if (paid) {
                add(payer, "balance", -amount);
                add(user("userid", str(t, "userid")), "availablelimit", amount);
            }
            t.addProperty("status", paid ? "SUCCESS" : "FAILED");
            t.addProperty("responsecode", paid ? "00" : "51");
            t.addProperty("responsemessage", paid ? "Approved" : "Insufficient funds");
            t.addProperty("rrn", paid ? "4" + str(t, "id") : "");
            s.record("addfunds", obj("userid", str(t, "userid"), "transactionid", str(t, "id"), "servicename", "UPI", "txnamount", str(t, "amount"),
                    "status", paid ? "Success" : "Failed", "reason", str(t, "responsemessage"), "reference", str(t, "mhtxnid"),
                    "info4", str(t, "receiverupid")));
        }
        o.add("transaction", obj("rc", str(t, "responsecode"), "reason", str(t, "responsemessage"), "seqNo", str(t, "collect_txnid"),
                "amount", str(t, "amount"), "oriMerTxnId", str(t, "mhtxnid"), "mid", "PAISA" + str(t, "userid"), "channelCode", "UPI",
                "RRN", str(t, "rrn"), "status", str(t, "status")));
        return o;
    }
}
