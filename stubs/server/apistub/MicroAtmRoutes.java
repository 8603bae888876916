/* API stand-in: Micro ATM details, card-reader transaction log (start, result, report; each transaction also a row of
   the agent's history) and device orders (Common). */
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class MicroAtmRoutes {
    final ApiServer s;

    MicroAtmRoutes(ApiServer s) {
        this.s = s;
        s.route("MicroATM/GetMicroATMDetail", this::detail);
        s.route("MicroATM/microatmInsertionAPI", this::insert);
        s.route("MicroATM/microatmUpdateAPI", this::update);
        s.route("MicroATM/MicroAtmTxnReport", this::report);
        s.route("Common/MicroAtmDetailsInsert", this::order);
        s.route("Common/GetMicroAtmStatus", this::orderStatus);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : s.data("microatm").getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // body: bcid
    Object detail(JsonObject body) {
        JsonObject d = find("devices", "bcid", str(body, "bcid"));
        if (d == null) {
            return obj("statuscode", "001", "message", "No Micro ATM device is mapped to this BC");
        }
        JsonArray data = new JsonArray();
        data.add(d);
        return obj("statuscode", "000", "message", "Success", "Data", data);
    }

    // body: BCid, Cpid, Serialno, mid, pid, amount, typeOfTxn (sdkwithdraw | sdkenquiry), userid, macaddress, ...
    Object insert(JsonObject body) {
        JsonObject d = find("devices", "bcid", str(body, "BCid"));
        if (d == null || !str(d, "serial_no").equals(str(body, "Serialno")) || !str(d, "tid").equals(str(body, "pid"))) {
            return obj("statuscode", "001", "message", "Device not registered to this BC");
        }
        boolean withdrawal = str(body, "typeOfTxn").equals("sdkwithdraw");
        double amount = Double.parseDouble(str(body, "amount"));
        if (withdrawal && (amount < Double.parseDouble(str(d, "miniamt")) || amount > Double.parseDouble(str(d, "maxamt")))) {
            return obj("statuscode", "002", "message", "Amount out of the allowed range");
        }
        String id = s.nextId();
        s.record("microatm", obj("id", id, "tmlogid", "TM" + id, "stanno", id.substring(id.length() - 6),
                "bcid", str(body, "BCid"), "cp_id", str(d, "cpid"), "userid", str(body, "userid"), "mid", str(body, "mid"), "pid", str(body, "pid"),
                "serialno", str(body, "Serialno"), "pipe", str(d, "pipe"), "amount", withdrawal ? str(body, "amount") : "0", "amount1", "",
                "typeoftxn", withdrawal ? "Cash Withdrawal" : "Balance Enquiry", "stts", "Pending", "createdate", now(),
                "rrn", "", "cardno", "", "batchno", "", "invoicenumber", "", "bankmessage", "", "bankresponse", "", "macaddress", str(body, "macaddress"),
                "transactionid", id, "servicename", "Micro ATM", "txnamount", withdrawal ? str(body, "amount") : "0", "status", "Pending",
                "relatedreference", id.substring(id.length() - 6), "info8", withdrawal ? "CW" : "BE"));
        return obj("statuscode", "000", "message", "Transaction started", "tmlogid", "TM" + id, "tllogid", "TL" + id, "stanno", id.substring(id.length() - 6),
                "cplogid", "CL" + id, "cptransactionid", "CT" + id, "cpvendorid", str(d, "refcompany"));
    }

    // body: tmlogid, stanno, BCid, BankResponseCode, BankMessage, Bankamount, rrnno, authId, Invoiceno, cardno, batchno, ...
    Object update(JsonObject body) {
        JsonObject t = find("transactions", "tmlogid", str(body, "tmlogid"));
        if (t == null || !str(t, "stts").equals("Pending")) {
            return obj("statuscode", "001", "message", "No pending transaction " + str(body, "tmlogid"));
        }
        boolean ok = str(body, "BankResponseCode").equals("00");
        t.addProperty("stts", ok ? "Success" : "Failure");
        ApiServer.settle(t, ok ? "Success" : "Failed", ok ? "" : str(body, "BankMessage"));
        t.addProperty("reference", str(body, "rrnno"));
        t.addProperty("info4", str(body, "cardno"));
        t.addProperty("rrn", str(body, "rrnno"));
        t.addProperty("cardno", str(body, "cardno"));
        t.addProperty("batchno", str(body, "batchno"));
        t.addProperty("invoicenumber", str(body, "Invoiceno"));
        t.addProperty("bankmessage", str(body, "BankMessage"));
        t.addProperty("bankresponse", str(body, "BankResponseCode"));
        t.addProperty("amount1", str(body, "Bankamount"));
        if (!ok) {
            return obj("statuscode", "003", "message", str(body, "BankMessage"));
        }
        if (str(t, "typeoftxn").equals("Cash Withdrawal")) {
            // the cash paid out is credited to the agent's Micro ATM wallet (redeemed from there)
            JsonObject w = WalletRoutes.wallet(s, str(t, "bcid"));
            w.addProperty("pipe1", WalletRoutes.money(Double.parseDouble(str(w, "pipe1")) + Double.parseDouble(str(t, "amount"))));
        }
        return obj("statuscode", "000", "message", "Transaction updated", "authid", str(body, "authId"), "bankamount", str(body, "Bankamount"),
                "bankmessage", str(body, "BankMessage"), "bankresponse", str(body, "BankResponseCode"), "batchno", str(body, "batchno"),
                "cardno", str(body, "cardno"), "invoiceno", str(body, "Invoiceno"), "macaddress", str(t, "macaddress"), "mid", str(t, "mid"),
                "pid", str(t, "pid"), "rrn", str(body, "rrnno"), "serialno", str(t, "serialno"), "stanno", str(t, "stanno"), "status", "Success");
    }

    // body: bc_id, pipe
    Object report(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("microatm").getAsJsonArray("transactions")) {
            if (str(e.getAsJsonObject(), "bcid").equals(str(body, "bc_id")) && str(e.getAsJsonObject(), "pipe").equals(str(body, "pipe"))) {
                out.add(e);
            }
        }
        return obj("statuscode", "000", "message", out.size() + " transactions", "Data", out);
    }

    // body: PayUMoneyInsertBody (quantity, brandingKit, warranty, amount, pinCode, udf1 = BC id, ...)
    Object order(JsonObject body) {
        JsonObject p = s.data("microatm").getAsJsonObject("price");
        boolean kit = str(body, "brandingKit").equals("true"), warranty = str(body, "warranty").equals("true");
        int extra = kit && warranty ? p.get("both").getAsInt() : kit ? p.get("brandingKit").getAsInt() : warranty ? p.get("warranty").getAsInt() : 0;
        int expected = (p.get("device").getAsInt() + extra) * Integer.parseInt(str(body, "quantity"));
        if (!str(body, "pinCode").matches("[1-9][0-9]{5}")) {
            return obj("statuscode", "001", "message", "Invalid pin code");
        }
        if (Double.parseDouble(str(body, "amount")) != expected) {
            return obj("statuscode", "002", "message", "Amount does not match the order (" + expected + ")");
        }
        String id = s.nextId();
        JsonObject o = body.deepCopy();
        o.addProperty("rowid", id);
        o.addProperty("transactionid", "MATM" + id);
        o.addProperty("addedon", now());
        o.addProperty("status", "pending");
        s.data("microatm").getAsJsonArray("orders").add(o);
        return obj("statuscode", "000", "message", "Order saved", "rowid", id, "transactionid", "MATM" + id);
    }

    // body: txnid
    Object orderStatus(JsonObject body) {
        JsonObject o = find("orders", "transactionid", str(body, "txnid"));
        if (o == null) {
            return obj("statuscode", "", "message", "No such order");
        }
        return obj("statuscode", "000", "payumoneyid", "PU" + str(o, "rowid"), "addedon", str(o, "addedon"), "unmapedstatus", str(o, "status"));
    }
}
